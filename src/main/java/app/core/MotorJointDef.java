package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class MotorJointDef extends JointDef {
    public final Vector2 linearOffset = new Vector2();
    public float angleOffset;
    public float maxForce;
    public float maxTorque;
    public float correctionFactor;

    /**
     * Marks the def as a motor joint and sets its defaults.
     */
    public MotorJointDef() {
        type = JointType.MotorJoint;

        angleOffset = 0;
        maxForce = 1;
        maxTorque = 1;
        correctionFactor = 0.3f;
    }

    /**
     * The bodies must be stored first, because the angle offset reads them back through bodyB and bodyA.
     * The offset is bodyB's value minus bodyA's.
     */
    public void initialize(Body bodyA, Body bodyB) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.linearOffset.set(bodyA.getLocalPoint(bodyB.getPosition()));
        this.angleOffset = this.bodyB.getAngle() - this.bodyA.getAngle();
    }
}
