package app.core;

/** The state of this play session that WorldView holds. */
public class GameSession {
}
