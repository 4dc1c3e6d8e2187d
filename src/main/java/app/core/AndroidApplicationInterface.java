/*
 * Extends the shared Application contract with what an Android host provides: its Context,
 * Handler, Window and WindowManager, two collections of Runnables, a list of lifecycle listeners,
 * and factories for the view and the renderer. The inherited methods are only redeclared here with
 * @Override. The Android-specific ones let callers post work to the UI thread, launch Intents and
 * keep the screen on.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;

public interface AndroidApplicationInterface extends Application {
    int DEFAULT_CAPACITY = 14;

    @Override
    int A();

    @Override
    AppListener B();

    @Override
    void C(AppLogger logger);

    /**
     * Builds the view from a Context and an AppConfig; the result is typed as AssetSource.
     */
    AssetSource createView(Context context, AppConfig config);

    com.badlogic.gdx.utils.a_2<Runnable> getExecutedRunnables();

    Context getContext();

    com.badlogic.gdx.utils.a_2<Runnable> getPendingRunnables();

    Window getWindow();

    /**
     * The view is passed as a plain Object, so whatever view the caller built can be handed in
     * along with its Application, Context and AppConfig.
     */
    Renderer createRenderer(Application application, Context context, Object view, AppConfig config);

    void setKeepScreenOn(boolean keepScreenOn);

    ObjectArray<Lifecycle2> getLifecycleHandlers();

    @Override
    Application.ApplicationType d();

    Renderer getRenderer();

    @Override
    Input e();

    @Override
    void f();

    @Override
    void g(String tag, String message);

    Handler getHandler();

    WindowManager getWindowManager();

    @Override
    void h(String tag, String message);

    @Override
    void i(String tag, String message, Throwable exception);

    @Override
    void j(String tag, String message);

    @Override
    void k(String tag, String message, Throwable exception);

    @Override
    void l(String tag, String message, Throwable exception);

    @Override
    long m();

    @Override
    AppLogger n();

    @Override
    Files o();

    @Override
    Preferences p(String name);

    @Override
    void q(Runnable runnable);

    @Override
    long r();

    void runOnUiThread(Runnable runnable);

    @Override
    void s(Lifecycle2 listener);

    void startActivity(Intent intent);

    @Override
    void t(Lifecycle2 listener);

    @Override
    Graphics u();

    @Override
    Entity v();

    @Override
    SoundSystem w();

    @Override
    Net x();

    @Override
    void y(int level);

    @Override
    int z();
}
