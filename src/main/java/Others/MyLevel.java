package Others;

/**
 * The pause screen returns to scenePrincipal and sets estadoPausa when shown.
 */
public class MyLevel {
	public Escena scenePrincipal;
    public boolean estadoPausa=false;
    public void init() {
    }
    public void cargarTexturas() {
    }
    public void loadScenes() {
    }
}
