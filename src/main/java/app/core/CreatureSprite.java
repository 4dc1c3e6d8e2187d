/*
 * Creature sprite whose atlas region is chosen from its EnemyKind state and an elapsed counter on
 * every draw. Callers set or advance the counter, and draw moves the sprite to the shared position
 * vector, so outside changes to that vector show on the next draw. The atlas loads on first use.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class CreatureSprite extends Sprite {
    private EnemyKind state;
    private float elapsed;
    private Vector2 x;
    private int index;
    private TextureAtlas skin;
    private int lastFrame=-1;

    public CreatureSprite(Vector2 xs, int ids, EnemyKind ss) {
        super();
        x=xs;
        setPosition(xs.x, xs.y);
        index = ids;
        state = ss;
    }

    private void updateRegion() {
        ensureSkin();
        TextureAtlas.AtlasRegion r = null;
        if (state.equals(EnemyKind.GHOST)) {
            int f = Math.max(frameIndex(), 0);
            // Ghost regions are looked up again only when the frame changes; elapsed 0.6 gives
            // floor(2.4)=2, which is kept until elapsed reaches 0.75.
            if (lastFrame == f) return;
            lastFrame = f;
            r = skin.findRegion("ghost", f);
        }
        else if (state.equals(EnemyKind.HIT)) {
            r= skin.findRegion("hit");
        }
        else if (state.equals(EnemyKind.DEAD_BODY)) {
            // Dead bodies step through three regions at elapsed 100 and 200.
            r = elapsed<=100? skin.findRegion("dead0") : (elapsed<=200? skin.findRegion("dead1"): skin.findRegion("dead2"));
        }
        else {
            // Other kinds show "big" plus their code up to elapsed 10, then "small" plus their
            // code.
            r = elapsed<=10?skin.findRegion("big"+state.code):skin.findRegion("small"+state.code);
        }
        setRegion(r);
        setSize(getRegionWidth(), getRegionHeight());
    }


    private int frameIndex() {
        return Math.min(3, (int) Math.floor(elapsed * 4f / 1f));
    }

    public int getIndex() {return index;}

    public Vector2 getPosition() {return x;}

    public boolean isHit() {return state.equals(EnemyKind.HIT);}

    public boolean isAlerted(){
        return state.equals(EnemyKind.HIT)  ? elapsed >10: (state.equals(EnemyKind.DEAD_BODY)? elapsed>300: (state.equals(EnemyKind.GHOST)?elapsed>1:elapsed>20));
    }

    public void setElapsed(float s) {this.elapsed=s;}
    public void advanceElapsed() {this.elapsed += Gdx.graphics.getDeltaTime();}
    @Override
    public void draw(Batch tb) {
        updateRegion();
        setPosition(x.x,x.y);
        super.draw(tb);
    }


    public void ensureSkin() {
        if (skin == null) {
            skin = GameApi.world.getAsset("skin/vis/skin.atlas", TextureAtlas.class);
            // This 32x32 size is replaced by the region's size as soon as updateRegion sets a
            // region.
            setSize(32f, 32f);
        }
    }
}
