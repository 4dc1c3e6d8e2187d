/*
 * A ServerHandler whose packet, start and removal callbacks do nothing; createEmptyList still
 * returns a new, empty a_2 on each call.
 */
package app.core;

public class NullServerHandler extends ServerHandler {

	@Override
	public void onPacket(GestureHandler packet) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public com.badlogic.gdx.utils.a_2<GestureHandler> createEmptyList() {
		return new com.badlogic.gdx.utils.a_2<GestureHandler>();
	}

	@Override
	public void onRemove(GestureHandler packet) {
	}

}
