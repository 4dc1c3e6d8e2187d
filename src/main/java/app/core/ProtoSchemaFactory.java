/*
 * Builds one composite registry from two message-info sources and uses it in get to choose among
 * four schema constructions. The choice rests on two tests: whether the looked-up info reports
 * isInStock, and whether the message class is assignable to f, which selects the lite helpers
 * instead of the full ones.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

/**
 * Schema factory that combines the generated message info with a descriptor-based
 * factory, when one can be loaded by reflection.
 */
public final class ProtoSchemaFactory implements ServiceLocator {

    // Used when the descriptor-based factory cannot be loaded.
    public static final ClassRegistry EMPTY_INFO_FACTORY = new NullMessageInfoFactory();

    public final ClassRegistry messageInfoFactory;

    public ProtoSchemaFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Slot 0 holds the generated registry and slot 1 holds the reflection-loaded factory or
        // EMPTY_INFO_FACTORY.
        ClassRegistry[] factories = new ClassRegistry[2];
        factories[0] = GeneratedClassRegistry.getInstance();
        factories[1] = getDescriptorMessageInfoFactory();
        CompositeClassRegistry composite = new CompositeClassRegistry(factories);
        // Reading the field makes sure ProtoInternal is initialised.
        Charset charset = ProtoInternal.CHARSET;
        this.messageInfoFactory = composite;
    }

    /**
     * Creates a schema for the given message.
     */
    @Override
    public final ProtoSchema get(Class messageType) {
        // The class check runs before any registry lookup.
        SchemaHelpers.checkMessageClass(messageType);

        Stockable messageInfo = messageInfoFactory.getAdapter(messageType);
        // The in-stock path hands getDetails to i.j together with a matching unknown-field schema
        // and ProtoSchemas pair.
        if (messageInfo.isInStock()) {
            if (com.google.android.gms.internal.play_billing.f.class.isAssignableFrom(messageType)) {
                return com.google.android.gms.internal.play_billing.i.j(SchemaHelpers.liteUnknownFieldSchema(), ProtoSchemas.getLiteSchema(),
                        messageInfo.getDetails());
            }
            return com.google.android.gms.internal.play_billing.i.j(SchemaHelpers.fullUnknownFieldSchema(), ProtoSchemas.getFullSchema(),
                    messageInfo.getDetails());
        }

        if (com.google.android.gms.internal.play_billing.f.class.isAssignableFrom(messageType)) {
            // The local receives isNotProto2's result: a quantity of 1 gives true, so the lite
            // ProtoSchemas value is passed, while a quantity of 2 gives false, so null is passed.
            boolean isProto2 = isNotProto2(messageInfo);
            return com.google.android.gms.internal.play_billing.h.A(
                    messageType,
                    messageInfo,
                    SchemaHolder.getLiteSchema(),
                    EventLog.getActive(),
                    SchemaHelpers.liteUnknownFieldSchema(),
                    isProto2 ? ProtoSchemas.getLiteSchema() : null,
                    SchemaRegistry.getLiteSchema());
        }
        boolean isProto2 = isNotProto2(messageInfo);
        return com.google.android.gms.internal.play_billing.h.A(
                messageType,
                messageInfo,
                SchemaHolder.getFullSchema(),
                EventLog.getNoOp(),
                SchemaHelpers.fullUnknownFieldSchema(),
                isProto2 ? ProtoSchemas.getFullSchema() : null,
                SchemaRegistry.getFullSchema());
    }

    public static boolean isNotProto2(Stockable messageInfo) {
        // Equivalent to getQuantity() != 2 for every int, including wraparound: 3 gives 2 != 1,
        // true; 2 gives 1 != 1, false.
        return messageInfo.getQuantity() - 1 != 1;
    }

    /**
     * Loads the descriptor-based factory from
     * com.google.protobuf.DescriptorMessageInfoFactory by reflection, or returns
     * EMPTY_INFO_FACTORY when that fails.
     */
    private static ClassRegistry getDescriptorMessageInfoFactory()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Catching Exception covers a missing class or method, a failed invocation and a failed
        // cast, so the declared checked exceptions do not leave this method; Errors still
        // propagate.
        try {
            Class<?> clazz =
                    Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            java.lang.reflect.Method method = clazz.getDeclaredMethod("getInstance");
            // A null receiver makes this a static call of getInstance.
            Object result = method.invoke(null);
            return (ClassRegistry) result;
        } catch (Exception e) {
            return EMPTY_INFO_FACTORY;
        }
    }
}
