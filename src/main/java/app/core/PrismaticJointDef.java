/*
 * A libGDX Box2D definition for a prismatic joint. The constructor fixes the joint type and
 * defaults: a local axis of (1,0) and limits and motor off. initialize turns one world anchor and
 * one world axis into each body's local frame.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class PrismaticJointDef extends JointDef {
    public final Vector2 localAnchorA;
    public final Vector2 localAnchorB;
    public final Vector2 localAxisA;
    public float referenceAngle;
    public boolean enableLimit;
    public float lowerTranslation;
    public float upperTranslation;
    public boolean enableMotor;
    public float maxMotorForce;
    public float motorSpeed;

    public PrismaticJointDef() {
        this.type = JointDef.JointType.PrismaticJoint;
        this.localAnchorA = new Vector2();
        this.localAnchorB = new Vector2();
        this.localAxisA = new Vector2(1.0F, 0.0F);
        this.referenceAngle = 0.0F;
        this.enableLimit = false;
        this.lowerTranslation = 0.0F;
        this.upperTranslation = 0.0F;
        this.enableMotor = false;
        this.maxMotorForce = 0.0F;
        this.motorSpeed = 0.0F;
    }

    /**
     * Both bodies must already sit at their intended positions and angles, because the local
     * anchors, the axis and referenceAngle are all sampled from them here.
     */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor, Vector2 axis) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        // set copies the returned vector's components into the final fields rather than replacing
        // them.
        this.localAnchorA.set(bodyA.getLocalPoint(anchor));
        this.localAnchorB.set(bodyB.getLocalPoint(anchor));
        this.localAxisA.set(bodyA.getLocalVector(axis));
        // The difference of getAngle() on B and A, e.g. 1.0 and 0.25 give 0.75.
        this.referenceAngle = bodyB.getAngle() - bodyA.getAngle();
    }
}
