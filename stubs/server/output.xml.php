<?xml version="1.0" encoding="utf-8"?>
<muses>
	<muse>
		<title>Morning Run</title>
		<description>Easy pace to wake up</description>
		<small_icon>http://127.0.0.1:8642/icon.png</small_icon>
		<link>https://www.facebook.com/fitmuse</link>
		<link_text>Visit FitMuse</link_text>
		<audio>
			<title>Warm Up</title>
			<description>Morning Run</description>
			<link>https://www.facebook.com/fitmuse/posts/1001</link>
			<link_text>JOIN THE FEMVERSATION</link_text>
			<audio_link>http://127.0.0.1:8642/warm-up.mp3</audio_link>
		</audio>
		<audio>
			<title>Steady Miles</title>
			<description>Morning Run</description>
			<link>https://www.facebook.com/fitmuse/posts/1002</link>
			<link_text>JOIN THE FEMVERSATION</link_text>
			<audio_link>http://127.0.0.1:8642/steady-miles.mp3</audio_link>
		</audio>
	</muse>
	<muse>
		<title>Power Yoga</title>
		<description>Strength and breath</description>
		<small_icon>http://127.0.0.1:8642/icon.png</small_icon>
		<link>https://www.facebook.com/fitmuse</link>
		<link_text>Visit FitMuse</link_text>
		<audio>
			<title>Sun Salutes</title>
			<description>Power Yoga</description>
			<link>https://www.facebook.com/fitmuse/posts/2001</link>
			<link_text>JOIN THE FEMVERSATION</link_text>
			<audio_link>http://127.0.0.1:8642/sun-salutes.mp3</audio_link>
		</audio>
		<audio>
			<title>Cool Down</title>
			<description>Power Yoga</description>
			<link>https://www.facebook.com/fitmuse/posts/2002</link>
			<link_text>JOIN THE FEMVERSATION</link_text>
			<audio_link>http://127.0.0.1:8642/cool-down.mp3</audio_link>
		</audio>
	</muse>
</muses>
