/*
 * An Open Graph action type that carries a Femversation object through a typed getter and setter.
 */
package robert.app.fitmuse.entity;

import com.facebook.model.OpenGraphAction;

public interface WorkedOutAction extends OpenGraphAction {

    public Femversation getFemversation();
    public void setFemversation(Femversation femversation);
}
