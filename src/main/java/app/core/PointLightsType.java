/*
 * Component type that holds a list of PointLight objects and is identified by the bit derived from
 * NAME. The copy constructor copies the other instance's list into a new one. hashCode folds each
 * light into the base hash, while compareTo orders only by bits.
 */
package app.core;

/**
 * Attribute type holding a list of point lights.
 */
public class PointLightsType extends ComponentType
{
    public static final String NAME = "pointLights";
    public static final long BIT = bitFor(NAME);
    public final com.badlogic.gdx.utils.a_2<PointLight> components = new com.badlogic.gdx.utils.a_2<>(1);

    public PointLightsType(){
        super(BIT);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();

        for (PointLight position : components) {
            // A null entry contributes 0, and each step multiplies the running hash by 1231.
            hash = hash * 1231 + (position == null ? 0 : position.hashCode());
        }
        return hash;
    }

    @Override // app.core.ComponentType
    public int compareTo(ComponentType other)
    {
        if (bits != other.bits) return bits < other.bits ? -1 : 1;
        return 0;
    }

    public PointLightsType(PointLightsType other)
    {
        this();
        components.k(other.components);
    }

    @Override // app.core.ComponentType
    public PointLightsType copy(){
        return new PointLightsType(this);
    }

    public static final boolean matchesBits(long bits)
    {
        // True when bits has no set bit outside BIT, so a bits value of 0 also matches.
        return (BIT & bits) == bits;
    }
}
