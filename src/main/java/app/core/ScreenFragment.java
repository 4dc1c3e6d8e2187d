package app.core;

/**
 * Plain class with no members (it stood for an androidx Fragment, which is not on the desktop classpath).
 */
public class ScreenFragment {
}
