package dormerix.skijump_gameplay;

/**
 * Lifecycle of one jump phase. The engine's current phase receives every update, draw and input
 * event.
 */
public interface IJumpPhase
{
	public void OnEnter();
	public void OnLeave();
	public void OnKeyPressed(int gameAction);	// event driven
	public void OnKeyReleased(int gameAction);	// event driven
	public void OnImmediateKeyPress(int gameAction); // event driven
	public void OnUpdate(int deltaTime);	// called every loop
	public void OnDraw();					// called every loop

}
