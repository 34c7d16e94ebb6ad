package Others;

/**
 * The pause screen returns to scenePrincipal and sets stadoPausa when shown.
 */
public class MyLevel {
	public Escena scenePrincipal;
    public boolean stadoPausa=false;
    public void init() {
    }
    public void cargarTexturas() {
    }
    public void loadScenes() {
    }
}
