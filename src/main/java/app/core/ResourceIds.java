/*
 * Groups integer resource identifiers into nested holder classes, one per resource kind. Every
 * holder has a private constructor, so none is ever instantiated. StyleableIds is the only holder
 * with values: each of its arrays lists the attribute ids belonging to one styleable.
 */
package app.core;

/**
 * Resource id tables.
 */
public final class ResourceIds
{
    private ResourceIds()
    {
    }

    public static final class AttrIds
    {
        private AttrIds()
        {
        }
    }

    public static final class BoolIds
    {
        private BoolIds()
        {
        }
    }

    public static final class ColorIds
    {
        private ColorIds()
        {
        }
    }

    public static final class DimenIds
    {
        private DimenIds()
        {
        }
    }

    public static final class DrawableIds
    {
        private DrawableIds()
        {
        }
    }

    public static final class ViewIds
    {
        private ViewIds()
        {
        }
    }

    public static final class IntegerIds
    {
        private IntegerIds()
        {
        }
    }

    public static final class LayoutIds
    {
        private LayoutIds()
        {
        }
    }

    public static final class MipmapIds
    {
        private MipmapIds()
        {
        }
    }

    public static final class RawIds
    {
        private RawIds()
        {
        }
    }

    public static final class StringIds
    {
        private StringIds()
        {
        }
    }

    public static final class StyleIds
    {
        private StyleIds()
        {
        }
    }

    /**
     * The ids within each array are in ascending order. Inserting or removing an id shifts the
     * positions of the ids after it, so any index-based reads of these arrays must change with it.
     */
    public static final class StyleableIds {
        /**
         * Attrs.
         */
        public static final int[] appOnlyPairAttrs = {2130903059, 2130903061};
        public static final int[] colorStateListItemAttrs = {16843173, 16843551, 16844359, 2130903040, 2130903057};
        public static final int[] fontFamilyAttrs = {2130903045, 2130903046, 2130903047, 2130903048, 2130903049,
                2130903050, 2130903051};
        public static final int[] fontFamilyFontAttrs = {16844082, 16844083, 16844095, 16844143, 16844144,
                2130903044, 2130903052, 2130903053, 2130903054, 2130903062};
        public static final int[] fragmentAttrs = {16842755, 16842960, 16842961};
        /**
         * Holds fragmentAttrs without its middle id.
         */
        public static final int[] fragmentContainerViewAttrs = {16842755, 16842961};
        public static final int[] gradientColorAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Its first id is the same as the first id of colorStateListItemAttrs.
         */
        public static final int[] gradientColorItemAttrs = {16843173, 16844052};
        public static final int[] appOnlyTripleAttrs = {2130903042, 2130903055, 2130903056};
        public static final int[] otherAppOnlyTripleAttrs = {2130903041, 2130903043, 2130903060};

        private StyleableIds()
        {
        }
    }

    public static final class XmlIds
    {
        private XmlIds()
        {
        }
    }
}
