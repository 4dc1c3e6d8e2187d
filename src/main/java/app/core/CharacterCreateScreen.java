package app.core;

/**
 * A pre-game screen MainGame keeps up while no connection is ready; no code opens it yet.
 */
public class CharacterCreateScreen extends StageScreen {
}
