/*
 * Runs the game as one shared libGDX Game. create queues assets on a new AssetManager and shows
 * LoadingScreen. Each render frame then advances that manager, and once the queue is finished it
 * applies a pending screen and chooses between the character-select flow and GameRenderer from the
 * world and connection state. GameApi.world and GameApi.connection hold the state shared with
 * other code, reached through getInstance. pause tears down the screen, world and connection only
 * after setPausable(true), and resume rebuilds everything by posting create to the render thread.
 */
package app.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.kotcrab.vis.ui.VisUI;

public class MainGame extends Game {

   /**
    * Created eagerly when the class initialises; getInstance returns this same object on every
    * call.
    */
   private static final MainGame instance = new MainGame();

   public PurchaseManager purchaseManager;
   public ChannelFilter gameData;
   public NetManager netManager;
   public DataStore dataStore;
   public StringValidator validator;
   public Resettable resettable;
   public InputHandler inputHandler;
   public NetworkHandler networkHandler;
   public StoreButtons storeButtons;
   public LinkOpener linkOpener;

   boolean active = true;

   /**
    * Screen requested through setNextScreen. render installs it only on a frame where the asset
    * queue is finished, disposing the current screen first, and then clears this field to null.
    */
   private Screen screen;

   private boolean ready;
   /**
    * Set through setSleeping and reported by isStatusOverlayVisible.
    */
   private boolean sleeping;

   public boolean isReady() {
      return ready;
   }

   public static MainGame getInstance(){
      return instance;
   }

   /**
    * Set by pause and cleared by resume. While it is true, render returns before doing any work,
    * so neither loading nor the screen advance.
    */
   boolean        paused       = false;
   /**
    * Raised by create so that System.gc runs once, on the first frame where the asset queue is
    * finished; render then clears it.
    */
   public boolean needsGc      = false;

   /**
    * pause does nothing until setPausable(true) has been called.
    */
   boolean pausable = false;

   private void checkPlatformUpdate() {
      // Runs only when the device is not mobile and InputUtils reports input. isKeyPressed stays
      // true while key code 66 is held, so handleKey is called on every frame until it is
      // released.
      if (!MobileDeviceCheck.isMobile() && InputUtils.isAvailable() && Gdx.input.isKeyPressed(66)) {
         inputHandler.handleKey();
      }
   }

   @Override
   public void render() {
      // Any exception in the frame is printed and swallowed, so the loop keeps running. A throw
      // before super.render skips drawing for that frame.
      try {
         if(paused) return;

         checkPlatformUpdate();

         // update() returns true once every queued asset is loaded; when it does not, update(100)
         // keeps loading for up to 100 ms and answers again. The block runs only when the queue is
         // finished, so screen switches wait for loading, while super.render still draws the
         // current screen. With no asset manager the block is skipped.
         if(GameApi.world.getAssetManager() != null && (GameApi.world.getAssetManager().update() || GameApi.world.getAssetManager().update(100))) {
            if (needsGc) {
               System.gc();
               needsGc = false;
            }

            // A pending screen replaces the current one, which is disposed first. Game.setScreen
            // then calls hide on the old screen and show on the new one.
            if (screen != null) {
               if (getScreen() != null) {
                  getScreen().dispose();
               }

               setScreen(screen);
               screen = null;
            }

            // A finished world load clears the local player, the listener and the loading flag,
            // and calls show again on an active CharacterSelectScreen.
            if (GameApi.world.isLoading()) {
               GameApi.world.setLocalPlayer(null);
               GameApi.world.setListener(null);
               GameApi.world.setLoading(false);
               if(getScreen() instanceof CharacterSelectScreen) {
                  getScreen().show();
               }
            }

            // Without a ready connection, any screen outside the listed login, selection,
            // settings, offline and error screens is replaced by a new CharacterSelectScreen. With
            // a connection, a known local player and a live connection switch to GameRenderer
            // unless it is already showing.
            if (!GameApi.connection.isConnectionReady() || GameApi.world.isLoading()) {
               if(!(getScreen() instanceof CharacterSelectScreen)
                  && !(getScreen() instanceof DisconnectedScreen)
                  && !(getScreen() instanceof LoginScreen)
                  && !(getScreen() instanceof RegisterScreen)
                  && !(getScreen() instanceof CharacterCreateScreen)
                  && !(getScreen() instanceof ServerSelectScreen)
                  && !(getScreen() instanceof SettingsScreen)
                  && !(getScreen() instanceof OfflineScreen)
                  && !(getScreen() instanceof ErrorScreen)){
                  getScreen().dispose();
                  setScreen(new CharacterSelectScreen());
               }
            } else if (GameApi.world.getLocalPlayer() != null && !(getScreen() instanceof GameRenderer)
               && GameApi.connection.isConnected()) {
               getScreen().dispose();
               setScreen(new GameRenderer());
            }
         }

         super.render();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Registers loaders by file suffix, so ".dat" paths load as TiledMap through AtlasTileLoader
    * and ".tdx" paths load as Texture. It then queues the six map textures, the atlas and the map.
    * The loaders must be set before these paths are queued, because the manager picks a loader
    * when an asset is queued.
    */
   private void loadMaps(){
      AtlasTileLoader tileLoader = new AtlasTileLoader(GameApi.world.getAssetManager().getFileHandleResolver());
      GameApi.world.getAssetManager().setLoader(TiledMap.class, ".dat", tileLoader);
      GameApi.world.getAssetManager().setLoader(Texture.class, ".tdx", new TextureLoader(GameApi.world.getAssetManager().getFileHandleResolver()));

      // Mipmaps with trilinear minification keep map textures smooth when drawn scaled down;
      // magnification uses plain linear filtering.
      TextureLoader.TextureParameter p = new TextureLoader.TextureParameter();
      p.genMipMaps = true;
      p.magFilter = Texture.TextureFilter.Linear;
      p.minFilter = Texture.TextureFilter.MipMapLinearLinear;

      GameApi.world.loadAssetWithCallback("shared/maps/data000.tdx", Texture.class, p);
      GameApi.world.loadAssetWithCallback("shared/maps/data001.tdx", Texture.class, p);
      GameApi.world.loadAssetWithCallback("shared/maps/data002.tdx", Texture.class, p);
      GameApi.world.loadAssetWithCallback("shared/maps/data003.tdx", Texture.class, p);
      GameApi.world.loadAssetWithCallback("shared/maps/data004.tdx", Texture.class, p);
      GameApi.world.loadAssetWithCallback("shared/maps/data005.tdx", Texture.class, p);

      GameApi.world.loadAsset("shared/maps/full.atlas", TextureAtlas.class);
      GameApi.world.loadAsset("shared/maps/map.dat", TiledMap.class);
   }

   /**
    * Loads the UI synchronously. Each finishLoading blocks until the queue is empty, so the skin
    * exists before VisUI reads it and before create shows LoadingScreen. The first call drains
    * anything already queued before the skin loader is registered.
    */
   private void loadUiAssets(){
      GameApi.world.getAssetManager().finishLoading();

      //Create resolver/loader for skin
      InternalFileHandleResolver resourceResolver = new InternalFileHandleResolver();
      SkinLoader skinLoader
         = new SkinLoader(resourceResolver);
      GameApi.world.getAssetManager().setLoader(Skin.class, skinLoader);

      //Load skin
      com.badlogic.gdx.utils.ObjectMap<String, Object> parameters
         = new com.badlogic.gdx.utils.ObjectMap<>();
      // The parameter carries an empty resource map, so no extra named resources are passed to the
      // skin.
      SkinLoader.SkinParameter skinParameter = new SkinLoader.SkinParameter(parameters);
      GameApi.world.getAssetManager().load("skin/vis/skin.json", Skin.class, skinParameter);
      GameApi.world.getAssetManager().finishLoading();

      //textures
      GameApi.world.loadAsset("img/tbbg.png", Texture.class);
      GameApi.world.getAssetManager().load("sounds/loaded.wav", Sound.class);

      GameApi.world.getAssetManager().finishLoading();


      // VisUI keeps global state and refuses a second load, so this guard skips loading when
      // create runs again after resume.
      if(!VisUI.isLoaded()){
         VisUI.load(GameApi.world.getAssetManager().get("skin/vis/skin.json", Skin.class));
         // centered titles
         VisUI.setDefaultTitleAlign(1);
         // The returned font is discarded; only the call itself matters here.
         GameApi.world.getMyFont();
      }
   }

   /**
    * Calls loadMaps first, then registers the sound loader and queues the sounds, atlases and
    * textures the game needs. Nothing here waits on them with finishLoading; render moves past its
    * loading check only once AssetManager.update reports the queue finished.
    */
   private void loadSounds(){
      loadMaps();

      SoundLoader sl = new SoundLoader(new InternalFileHandleResolver());
      GameApi.world.getAssetManager().setLoader(Sound.class, sl);

      //ui
      GameApi.world.loadAsset("sounds/drinkfluid.wav", Sound.class);
      GameApi.world.loadAsset("sounds/soundgetitem.wav", Sound.class);
      GameApi.world.loadAsset("sounds/sounditemdropped.wav", Sound.class);
      GameApi.world.loadAsset("sounds/rewardgotten2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittarget.wav", Sound.class);

      //chest
      GameApi.world.loadAsset("sounds/chest_open.wav", Sound.class);
      GameApi.world.loadAsset("sounds/chest_itemgotten.wav", Sound.class);
      GameApi.world.loadAsset("sounds/chest_effect1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/chest_explosion.wav", Sound.class);

      // Hit1...3
      GameApi.world.loadAsset("sounds/gothit1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/gothit2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/gothit3.wav", Sound.class);

      // Mana1...3
      GameApi.world.loadAsset("sounds/gothit_mana01.wav", Sound.class);
      GameApi.world.loadAsset("sounds/gothit_mana02.wav", Sound.class);
      GameApi.world.loadAsset("sounds/gothit_mana03.wav", Sound.class);

      // Block1...3
      GameApi.world.loadAsset("sounds/block1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/block2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/block3.wav", Sound.class);

      // Ranged Attack 1...3
      GameApi.world.loadAsset("sounds/bow_attack1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/bow_attack2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/bow_attack3.wav", Sound.class);

      // hittarget
      GameApi.world.loadAsset("sounds/hittargetmelee1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmelee2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmelee3.wav", Sound.class);

      // magicIce
      GameApi.world.loadAsset("sounds/hittargetmagic_ice1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_ice2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_ice3.wav", Sound.class);

      // magicEarth
      GameApi.world.loadAsset("sounds/hittargetmagic_earth1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_earth2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_earth3.wav", Sound.class);

      // magicEnergy
      GameApi.world.loadAsset("sounds/hittargetmagic_energy1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_energy2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_energy3.wav", Sound.class);

      // magicFire
      GameApi.world.loadAsset("sounds/hittargetmagic_fire1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_fire2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_fire3.wav", Sound.class);

      // magicDeath
      GameApi.world.loadAsset("sounds/hittargetmagic_death1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_death2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/hittargetmagic_death3.wav", Sound.class);

      // magic
      GameApi.world.loadAsset("sounds/magic_field.wav", Sound.class);
      GameApi.world.loadAsset("sounds/supportspell.wav", Sound.class);

      // levelUp
      GameApi.world.loadAsset("sounds/levelup.wav", Sound.class);
      GameApi.world.loadAsset("sounds/skillup.wav", Sound.class);

      GameApi.world.loadAsset("sounds/death_splat1_deep.wav", Sound.class);
      GameApi.world.loadAsset("sounds/death_splat2_deep.wav", Sound.class);
      GameApi.world.loadAsset("sounds/death_splat3_deep.wav", Sound.class);
      GameApi.world.loadAsset("sounds/uiclick.wav", Sound.class);
      GameApi.world.loadAsset("sounds/footstep.wav", Sound.class);
      GameApi.world.loadAsset("sounds/footstep1.wav", Sound.class);
      GameApi.world.loadAsset("sounds/footstep2.wav", Sound.class);
      GameApi.world.loadAsset("sounds/footstep3.wav", Sound.class);

      // Skill sound paths come from Equipment constants, so they follow whatever those entries
      // hold.
      GameApi.world.loadAsset(Equipment.THUNDERSTORM.soundPath, Sound.class);
      GameApi.world.loadAsset(Equipment.NATURAL_INTERVENTION.soundPath, Sound.class);
      GameApi.world.loadAsset(Equipment.STRONG_THUNDERSTORM.soundPath, Sound.class);
      GameApi.world.loadAsset(Equipment.ARROW_STORM.soundPath, Sound.class);
      GameApi.world.loadAsset(Equipment.STRONG_ARROW_STORM.soundPath, Sound.class);

      GameApi.world.loadAsset(Equipment.BRUTAL_SLASH.soundPath, Sound.class);

      GameApi.world.loadAsset(Equipment.STRONG_TWIST_RAGE.soundPath, Sound.class);
      GameApi.world.loadAsset(Equipment.TWIST_RAGE.soundPath, Sound.class);

      GameApi.world.loadAsset("monster/monster.pack", TextureAtlas.class);

      // outfits
      for(Colors outfit : Colors.values()){
         GameApi.world.loadAsset(outfit.packPath, TextureAtlas.class);
      }

      // mount
      for(MountBase mount : MountBase.values()){
         GameApi.world.loadAsset(mount.packPath, TextureAtlas.class);
      }

      //badge
      GameApi.world.loadAsset("shared/badges/guildBadges.pack", TextureAtlas.class);

      //special
      GameApi.world.loadAsset("img/special.atlas", TextureAtlas.class);

      //load world's color map
      GameApi.world.loadAsset("colortable.png", Texture.class);

      //load background
      GameApi.world.loadAsset("img/tbbg.png", Texture.class);
   }

   /**
    * super.dispose lets Game hide the current screen before it is disposed here; then the
    * connection is closed and the world is released.
    */
   @Override
   public void dispose() {
      super.dispose();
      getScreen().dispose();
      GameApi.connection.disconnect();
      GameApi.world.dispose();
   }

   /**
    * Also runs again from resume, so it first resets toasts and the world, then replaces the
    * connection and the asset manager with new ones. The connection is initialised here only when
    * MobileDeviceCheck.debug is set. UI assets load synchronously before LoadingScreen is set, and
    * the remaining assets are queued after it.
    */
   @Override
   public void create() {
      needsGc = true;

      Toasts.resetState();
      GameApi.world.dispose();
      GameApi.connection = new ServerConnector();
      if(MobileDeviceCheck.debug) {
         GameApi.connection.initialize();
      }

      GameApi.world.setAssetManager(new AssetManager());

      loadUiAssets();
      if(getScreen() != null){
         getScreen().dispose();
      }
      setScreen(new LoadingScreen());
      loadSounds();
   }

   public boolean isActive() {
      return active;
   }

   public void setReady(boolean ready){
      this.ready = ready;
   }

   /**
    * The screen is not shown at once; render installs it on the next frame where the asset queue
    * is finished.
    */
   public void setNextScreen(Screen rs){
      this.screen = rs;
   }

   /**
    * Only GameRenderer reacts. The sizes are cast to int, so 1280.9 by 720.4 becomes 1280 by 720.
    */
   public void resizeScreen(float f, float f1) {
      if (getScreen() != null) {
         if (getScreen() instanceof GameRenderer) {
            GameRenderer renderer = (GameRenderer) getScreen();
            renderer.onScreenResize((int) f, (int) f1);
         }
      }
   }

   public void setSleeping(boolean set){
      this.sleeping = set;
   }

   /** True once the player confirmed closing the game (CloseConfirmDialog); GameRenderer then dims the game. */
   public boolean isStatusOverlayVisible() {
      return sleeping;
   }

   public void setPausable(boolean b) {
      pausable = b;
   }

   /**
    * Ignored unless setPausable(true) was called. Otherwise it disposes the screen and the world,
    * stops the connection and sets paused, so render does nothing until resume.
    */
   @Override
   public void pause() {
      if(!pausable) {
         return;
      }
      if(getScreen() != null) {
         getScreen().dispose();
      }

      GameApi.world.dispose();
      GameApi.world.log("[CND]", "Paused");
      GameApi.connection.stopAll();
      paused = true;
   }

   /**
    * create is posted to run on the render thread before the next frame instead of being called
    * here. paused is cleared at once, so that frame both rebuilds and renders. On mobile, a lost
    * connection also triggers a reconnect through netManager.
    */
   @Override
   public void resume() {

      if(paused) {

         Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
               MainGame.this.create();
            }
         });

         if (MobileDeviceCheck.isMobile() && !GameApi.connection.isConnected()) {
            MainGame.getInstance().netManager.reconnect();
         }
      }
      paused = false;
   }
}
