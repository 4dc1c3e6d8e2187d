/*
 * Installs the binary encoding for the program's data classes into a TypeRegistry. Array classes
 * and some plain classes are registered by class alone; the rest get an anonymous Serializer whose
 * write sends the object's fields through DataOutput one at a time, in a fixed sequence. Its read
 * builds an empty object with registry.newInstance and takes the same sequence back from
 * DataInput. Fields holding registered composite types, arrays or ArrayLists go through
 * writeNested and readNested instead, so serializers depend on one another; Payload95, for
 * instance, reaches Payload120, which reaches Payload116. These methods write no field names, so
 * position alone identifies each value, and every read must mirror its write exactly.
 */
package app.core;

import java.util.ArrayList;

/**
 * Declares no fields, so the registrar keeps no state of its own between calls of registerTypes.
 */
public class TypeRegistrar {
  // Registers every serializable type, each with its field-by-field serializer where it has one.
  public static void registerTypes(TypeRegistry registry) {
    // These seven array classes are the ones later passed as the nested type to readNested and
    // writeNested: Payload1[] by Payload132 and Payload139, int[] by Payload25, Payload95,
    // Payload103 and RenderOptions.IndexData, Payload2[] by Payload66, the two SaveData arrays by
    // SaveData, String[] by Payload35 and FrameSet.Frame[] by FrameSet.
    registry.registerType(Payload1[].class);
    registry.registerType(int[].class);
    registry.registerType(Payload2[].class);
    // The element classes SaveData.Slot, SaveData.Entry, FrameSet.Frame, Payload1 and Payload2
    // each get their own serializer further down in this method, while the arrays themselves get
    // none here.
    registry.registerType(SaveData.Slot[].class);
    registry.registerType(String[].class);
    registry.registerType(FrameSet.Frame[].class);
    registry.registerType(SaveData.Entry[].class);
    // Payload3 is encoded as a single int in field1. This first serializer shows the pattern used
    // throughout: read and write touch the same fields with the same DataInput and DataOutput
    // calls, in the same sequence.
    registry.registerSerializer(Payload3.class, new Serializer<Payload3>() {
      @Override
      public Payload3 read(TypeRegistry registry, DataInput input, Class<Payload3> type) {
        // newInstance supplies the empty object, and the fields are then filled in the exact
        // sequence the write method below emits them. Any field this read does not assign keeps
        // whatever value newInstance gave it.
        Payload3 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        // The object is returned only after every field has been read. If a read call fails part
        // way, the half-filled instance is dropped. Because read declares no checked exceptions,
        // the DataInput calls used here cannot throw checked ones.
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload3 instance) {
        // write dereferences instance at once, so instance must not be null when the registry
        // calls it. The same precondition holds for every write method in this registration list.
        output.writeInt(instance.field1);
      }
    });
    // IntHolder has the same one-int layout as Payload3, stored in value. The two serializers are
    // separate objects, so either can change without touching the other, as long as its own read
    // and write stay paired.
    registry.registerSerializer(IntHolder.class, new Serializer<IntHolder>() {
      @Override
      public IntHolder read(TypeRegistry registry, DataInput input, Class<IntHolder> type) {
        IntHolder instance = registry.newInstance(type);
        instance.value = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, IntHolder instance) {
        output.writeInt(instance.value);
      }
    });
    // DisplayOptions is encoded as two ints followed by two booleans. It is also written inside
    // Payload27, LayoutParams, Payload87 and Payload95 through writeNested with
    // DisplayOptions.class, so changing this layout changes how those records are laid out too.
    registry.registerSerializer(DisplayOptions.class, new Serializer<DisplayOptions>() {
      @Override
      public DisplayOptions read(TypeRegistry registry, DataInput input, Class<DisplayOptions> type) {
        DisplayOptions instance = registry.newInstance(type);
        // The ints come first and the booleans after. With field1=800, field2=600, field3=true and
        // field4=false, the stream holds 800, 600, true, false, and read must take them back in
        // that order.
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, DisplayOptions instance) {
        // The writes follow the reads one for one; writing field3 before field2 here would make
        // the reader's second readInt meet a boolean.
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
      }
    });
    // EmptyMarker3 gets no serializer in this method, so how it is encoded is left entirely to
    // registerType. The same holds for the other classes registered with registerType alone
    // further down.
    registry.registerType(EmptyMarker3.class);
    // Payload4 carries a single boolean, so its record is just one writeBoolean value with nothing
    // before or after it.
    registry.registerSerializer(Payload4.class, new Serializer<Payload4>() {
      @Override
      public Payload4 read(TypeRegistry registry, DataInput input, Class<Payload4> type) {
        Payload4 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload4 instance) {
        output.writeBoolean(instance.field1);
      }
    });
    // EmptyMarker4 is registered by class only; no field of it is read or written by code in this
    // method.
    registry.registerType(EmptyMarker4.class);
    // Payload5 is another one-int record, same shape as Payload3 and IntHolder, kept under its own
    // serializer.
    registry.registerSerializer(Payload5.class, new Serializer<Payload5>() {
      @Override
      public Payload5 read(TypeRegistry registry, DataInput input, Class<Payload5> type) {
        Payload5 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload5 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload6 consists only of eight nested Size values. The Size serializer is registered
    // further down, and the Size lookups sit inside read and write, so they happen only when those
    // methods run.
    registry.registerSerializer(Payload6.class, new Serializer<Payload6>() {
      @Override
      public Payload6 read(TypeRegistry registry, DataInput input, Class<Payload6> type) {
        Payload6 instance = registry.newInstance(type);
        // Each readNested call is given Size.class, whose serializer here reads width then height.
        // That makes eight nested Size values, or sixteen ints of payload, plus whatever
        // writeNested adds around each one.
        instance.field1 = registry.readNested(input, Size.class);
        instance.field2 = registry.readNested(input, Size.class);
        instance.field3 = registry.readNested(input, Size.class);
        instance.field4 = registry.readNested(input, Size.class);
        instance.field5 = registry.readNested(input, Size.class);
        instance.field6 = registry.readNested(input, Size.class);
        instance.field7 = registry.readNested(input, Size.class);
        instance.field8 = registry.readNested(input, Size.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload6 instance) {
        // field1 through field8 are written in ascending order to match the read above; reordering
        // them would silently swap sizes on the next read, because every one of them has the same
        // type.
        registry.writeNested(output, instance.field1, Size.class);
        registry.writeNested(output, instance.field2, Size.class);
        registry.writeNested(output, instance.field3, Size.class);
        registry.writeNested(output, instance.field4, Size.class);
        registry.writeNested(output, instance.field5, Size.class);
        registry.writeNested(output, instance.field6, Size.class);
        registry.writeNested(output, instance.field7, Size.class);
        registry.writeNested(output, instance.field8, Size.class);
      }
    });
    // Payload7 is an int followed by four booleans. The same int-then-four-booleans shape appears
    // in Flags, Payload37 and Payload51, each under its own serializer.
    registry.registerSerializer(Payload7.class, new Serializer<Payload7>() {
      @Override
      public Payload7 read(TypeRegistry registry, DataInput input, Class<Payload7> type) {
        Payload7 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload7 instance) {
        output.writeInt(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
      }
    });
    // ItemList2 holds a single ArrayList passed to writeNested. Only ArrayList.class is given, so
    // this code names no element type, and the list's contents are handled entirely by the
    // registry's nested path. ItemList, ItemList3, EntityList, EntryList and ContactList follow
    // the same one-list pattern.
    registry.registerSerializer(ItemList2.class, new Serializer<ItemList2>() {
      @Override
      public ItemList2 read(TypeRegistry registry, DataInput input, Class<ItemList2> type) {
        ItemList2 instance = registry.newInstance(type);
        instance.items = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ItemList2 instance) {
        registry.writeNested(output, instance.items, ArrayList.class);
      }
    });
    // Payload8 is three strings in a row. Because all three have the same type, swapping two of
    // them in only one of read or write would not fail; it would just exchange their values.
    registry.registerSerializer(Payload8.class, new Serializer<Payload8>() {
      @Override
      public Payload8 read(TypeRegistry registry, DataInput input, Class<Payload8> type) {
        Payload8 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload8 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeString(instance.field3);
      }
    });
    // Payload9 is a single int in field1.
    registry.registerSerializer(Payload9.class, new Serializer<Payload9>() {
      @Override
      public Payload9 read(TypeRegistry registry, DataInput input, Class<Payload9> type) {
        Payload9 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload9 instance) {
        output.writeInt(instance.field1);
      }
    });
    // EmptyMarker5 is registered by class only, between two serializers, and contributes no fields
    // of its own to this method's encoding.
    registry.registerType(EmptyMarker5.class);
    // Payload10 interleaves types: string, int, string, boolean. For field1="a", field2=5,
    // field3="b" and field4=true, the stream holds "a", 5, "b", true.
    registry.registerSerializer(Payload10.class, new Serializer<Payload10>() {
      @Override
      public Payload10 read(TypeRegistry registry, DataInput input, Class<Payload10> type) {
        Payload10 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readInt();
        instance.field3 = input.readString();
        instance.field4 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload10 instance) {
        output.writeString(instance.field1);
        output.writeInt(instance.field2);
        output.writeString(instance.field3);
        output.writeBoolean(instance.field4);
      }
    });
    // Payload11 is four ints, two booleans, a list, three ints, two booleans and a second list, 13
    // fields in all.
    registry.registerSerializer(Payload11.class, new Serializer<Payload11>() {
      @Override
      public Payload11 read(TypeRegistry registry, DataInput input, Class<Payload11> type) {
        Payload11 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readBoolean();
        instance.field6 = input.readBoolean();
        // field7 sits between runs of primitives, so the nested read must consume exactly what the
        // nested write produced; otherwise field8 onward would be taken from the wrong position.
        instance.field7 = registry.readNested(input, ArrayList.class);
        instance.field8 = input.readInt();
        instance.field9 = input.readInt();
        instance.field10 = input.readInt();
        instance.field11 = input.readBoolean();
        instance.field12 = input.readBoolean();
        // field13 is the second list and the last field, so a mismatch inside it would corrupt
        // only this record's tail, and then whatever follows in the stream.
        instance.field13 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload11 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeBoolean(instance.field5);
        output.writeBoolean(instance.field6);
        registry.writeNested(output, instance.field7, ArrayList.class);
        output.writeInt(instance.field8);
        output.writeInt(instance.field9);
        output.writeInt(instance.field10);
        output.writeBoolean(instance.field11);
        output.writeBoolean(instance.field12);
        registry.writeNested(output, instance.field13, ArrayList.class);
      }
    });
    // Size is width then height as two ints. A 640 by 480 size goes out as 640, 480. Payload6
    // relies on this layout for all eight of its fields.
    registry.registerSerializer(Size.class, new Serializer<Size>() {
      @Override
      public Size read(TypeRegistry registry, DataInput input, Class<Size> type) {
        Size instance = registry.newInstance(type);
        // width is read before height. Reversing only one side would turn 640 by 480 into 480 by
        // 640 with no error raised.
        instance.width = input.readInt();
        instance.height = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Size instance) {
        output.writeInt(instance.width);
        output.writeInt(instance.height);
      }
    });
    // Payload12 is one int in field1, the same layout as the other single-int records.
    registry.registerSerializer(Payload12.class, new Serializer<Payload12>() {
      @Override
      public Payload12 read(TypeRegistry registry, DataInput input, Class<Payload12> type) {
        Payload12 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload12 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload13 is three strings, the same shape as Payload8. Any change to field order must be
    // made in read and write together.
    registry.registerSerializer(Payload13.class, new Serializer<Payload13>() {
      @Override
      public Payload13 read(TypeRegistry registry, DataInput input, Class<Payload13> type) {
        Payload13 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload13 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeString(instance.field3);
      }
    });
    // EmptyMarker6 is registered with no serializer in this method.
    registry.registerType(EmptyMarker6.class);
    // StringHolder is a single string in value, read and written with readString and writeString.
    registry.registerSerializer(StringHolder.class, new Serializer<StringHolder>() {
      @Override
      public StringHolder read(TypeRegistry registry, DataInput input, Class<StringHolder> type) {
        StringHolder instance = registry.newInstance(type);
        instance.value = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, StringHolder instance) {
        output.writeString(instance.value);
      }
    });
    // Payload14 is eight ints, field1 to field8. Since every field is an int, only the sequence of
    // calls keeps each value on its own field.
    registry.registerSerializer(Payload14.class, new Serializer<Payload14>() {
      @Override
      public Payload14 read(TypeRegistry registry, DataInput input, Class<Payload14> type) {
        Payload14 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        instance.field8 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload14 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
        output.writeInt(instance.field8);
      }
    });
    // Payload15 is an int followed by two strings. Payload29 has the same shape under its own
    // serializer.
    registry.registerSerializer(Payload15.class, new Serializer<Payload15>() {
      @Override
      public Payload15 read(TypeRegistry registry, DataInput input, Class<Payload15> type) {
        Payload15 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readString();
        instance.field3 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload15 instance) {
        output.writeInt(instance.field1);
        output.writeString(instance.field2);
        output.writeString(instance.field3);
      }
    });
    // ItemStack is int, boolean, int. For field1=7, field2=true and field3=64, the stream holds 7,
    // true, 64.
    registry.registerSerializer(ItemStack.class, new Serializer<ItemStack>() {
      @Override
      public ItemStack read(TypeRegistry registry, DataInput input, Class<ItemStack> type) {
        ItemStack instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ItemStack instance) {
        output.writeInt(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeInt(instance.field3);
      }
    });
    // StateHolder is count as an int, then enabled and visible as booleans. StateHolder2, further
    // down, puts its boolean before its int, so the two classes are not interchangeable on the
    // stream.
    registry.registerSerializer(StateHolder.class, new Serializer<StateHolder>() {
      @Override
      public StateHolder read(TypeRegistry registry, DataInput input, Class<StateHolder> type) {
        StateHolder instance = registry.newInstance(type);
        instance.count = input.readInt();
        instance.enabled = input.readBoolean();
        instance.visible = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, StateHolder instance) {
        output.writeInt(instance.count);
        output.writeBoolean(instance.enabled);
        output.writeBoolean(instance.visible);
      }
    });
    // Payload16 is an int, a double and a boolean, the double sitting in the middle.
    registry.registerSerializer(Payload16.class, new Serializer<Payload16>() {
      @Override
      public Payload16 read(TypeRegistry registry, DataInput input, Class<Payload16> type) {
        Payload16 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        // field2 uses readDouble to match writeDouble in write; reading it with readFloat or
        // readLong would take a different value and misplace field3.
        instance.field2 = input.readDouble();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload16 instance) {
        output.writeInt(instance.field1);
        output.writeDouble(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // Payload17 mixes ints and floats: int, int, float, float, float, int, float, int, float.
    // Payload95 and Payload112 both embed a Payload17 through readNested.
    registry.registerSerializer(Payload17.class, new Serializer<Payload17>() {
      @Override
      public Payload17 read(TypeRegistry registry, DataInput input, Class<Payload17> type) {
        Payload17 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        // field3 through field5 are floats, and field6 returns to int. Because the types
        // alternate, swapping two adjacent reads would make readInt consume what writeFloat
        // produced.
        instance.field3 = input.readFloat();
        instance.field4 = input.readFloat();
        instance.field5 = input.readFloat();
        instance.field6 = input.readInt();
        instance.field7 = input.readFloat();
        instance.field8 = input.readInt();
        instance.field9 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload17 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeFloat(instance.field3);
        output.writeFloat(instance.field4);
        output.writeFloat(instance.field5);
        output.writeInt(instance.field6);
        output.writeFloat(instance.field7);
        output.writeInt(instance.field8);
        output.writeFloat(instance.field9);
      }
    });
    // FlaggedPair is two ints, value then count, followed by enabled as a boolean. IntPairFlag,
    // Payload64 and Payload111 share this int, int, boolean shape.
    registry.registerSerializer(FlaggedPair.class, new Serializer<FlaggedPair>() {
      @Override
      public FlaggedPair read(TypeRegistry registry, DataInput input, Class<FlaggedPair> type) {
        FlaggedPair instance = registry.newInstance(type);
        instance.value = input.readInt();
        instance.count = input.readInt();
        instance.enabled = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, FlaggedPair instance) {
        output.writeInt(instance.value);
        output.writeInt(instance.count);
        output.writeBoolean(instance.enabled);
      }
    });
    // LayoutBox is four floats (left, top, right, bottom), then align as an int and visible as a
    // boolean. IntRect further down stores the same four edge names as ints instead of floats.
    registry.registerSerializer(LayoutBox.class, new Serializer<LayoutBox>() {
      @Override
      public LayoutBox read(TypeRegistry registry, DataInput input, Class<LayoutBox> type) {
        LayoutBox instance = registry.newInstance(type);
        // The edges are read left, top, right, bottom. A box from 0.5 to 10.5 wide and 1.0 to 20.0
        // tall goes out as 0.5, 1.0, 10.5, 20.0.
        instance.left = input.readFloat();
        instance.top = input.readFloat();
        instance.right = input.readFloat();
        instance.bottom = input.readFloat();
        instance.align = input.readInt();
        instance.visible = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, LayoutBox instance) {
        output.writeFloat(instance.left);
        output.writeFloat(instance.top);
        output.writeFloat(instance.right);
        output.writeFloat(instance.bottom);
        output.writeInt(instance.align);
        output.writeBoolean(instance.visible);
      }
    });
    // Counters is three ints followed by timeMillis as a long.
    registry.registerSerializer(Counters.class, new Serializer<Counters>() {
      @Override
      public Counters read(TypeRegistry registry, DataInput input, Class<Counters> type) {
        Counters instance = registry.newInstance(type);
        instance.first = input.readInt();
        instance.second = input.readInt();
        instance.third = input.readInt();
        // timeMillis is the only long here and comes last; readLong must match the writeLong in
        // write, or the record ends at the wrong point.
        instance.timeMillis = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Counters instance) {
        output.writeInt(instance.first);
        output.writeInt(instance.second);
        output.writeInt(instance.third);
        output.writeLong(instance.timeMillis);
      }
    });
    // EmptyMarker7 is registered by class only, with no read or write given in this method.
    registry.registerType(EmptyMarker7.class);
    // Payload18 is two ints, field1 then field2.
    registry.registerSerializer(Payload18.class, new Serializer<Payload18>() {
      @Override
      public Payload18 read(TypeRegistry registry, DataInput input, Class<Payload18> type) {
        Payload18 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload18 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload19 holds one ArrayList field, delegated whole to the registry through
    // ArrayList.class.
    registry.registerSerializer(Payload19.class, new Serializer<Payload19>() {
      @Override
      public Payload19 read(TypeRegistry registry, DataInput input, Class<Payload19> type) {
        Payload19 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload19 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload20 has the same single-list layout as Payload19, under its own serializer.
    registry.registerSerializer(Payload20.class, new Serializer<Payload20>() {
      @Override
      public Payload20 read(TypeRegistry registry, DataInput input, Class<Payload20> type) {
        Payload20 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload20 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload21 is two ints in field order.
    registry.registerSerializer(Payload21.class, new Serializer<Payload21>() {
      @Override
      public Payload21 read(TypeRegistry registry, DataInput input, Class<Payload21> type) {
        Payload21 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload21 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Point2i is x then y. A point with x=3 and y=7 goes out as 3, 7. Point2i2 further down stores
    // the same two names in the opposite order.
    registry.registerSerializer(Point2i.class, new Serializer<Point2i>() {
      @Override
      public Point2i read(TypeRegistry registry, DataInput input, Class<Point2i> type) {
        Point2i instance = registry.newInstance(type);
        instance.x = input.readInt();
        instance.y = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Point2i instance) {
        output.writeInt(instance.x);
        output.writeInt(instance.y);
      }
    });
    // EmptyMarker8 is registered by class only.
    registry.registerType(EmptyMarker8.class);
    registry.registerSerializer(Payload22.class, new Serializer<Payload22>() {
      @Override
      public Payload22 read(TypeRegistry registry, DataInput input, Class<Payload22> type) {
        Payload22 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload22 instance) {
        output.writeInt(instance.field1);
      }
    });
    // EmptyMarker9 is registered by class only, with no fields handled by this method.
    registry.registerType(EmptyMarker9.class);
    // Payload23 is one ArrayList, written and read through the nested path.
    registry.registerSerializer(Payload23.class, new Serializer<Payload23>() {
      @Override
      public Payload23 read(TypeRegistry registry, DataInput input, Class<Payload23> type) {
        Payload23 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload23 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload24 is boolean, int, int, long, int. Payload1 further down uses long, boolean, int,
    // long, int, so the two are similar but not the same on the stream.
    registry.registerSerializer(Payload24.class, new Serializer<Payload24>() {
      @Override
      public Payload24 read(TypeRegistry registry, DataInput input, Class<Payload24> type) {
        Payload24 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        // field4 is the single long here, between two ints; it must stay readLong and writeLong on
        // both sides.
        instance.field4 = input.readLong();
        instance.field5 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload24 instance) {
        output.writeBoolean(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeLong(instance.field4);
        output.writeInt(instance.field5);
      }
    });
    // Payload25 is an int array given to readNested as int[].class, followed by two ints. The
    // array comes first, so the two ints are found only after the whole nested array has been
    // consumed.
    registry.registerSerializer(Payload25.class, new Serializer<Payload25>() {
      @Override
      public Payload25 read(TypeRegistry registry, DataInput input, Class<Payload25> type) {
        Payload25 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, int[].class);
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload25 instance) {
        registry.writeNested(output, instance.field1, int[].class);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
      }
    });
    // Payload26 is long, string, long, boolean. The string sits between the two longs, so a change
    // to how strings are written would shift field3 and field4.
    registry.registerSerializer(Payload26.class, new Serializer<Payload26>() {
      @Override
      public Payload26 read(TypeRegistry registry, DataInput input, Class<Payload26> type) {
        Payload26 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        instance.field2 = input.readString();
        instance.field3 = input.readLong();
        instance.field4 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload26 instance) {
        output.writeLong(instance.field1);
        output.writeString(instance.field2);
        output.writeLong(instance.field3);
        output.writeBoolean(instance.field4);
      }
    });
    // Payload27 starts with a nested DisplayOptions, then two booleans and an int.
    registry.registerSerializer(Payload27.class, new Serializer<Payload27>() {
      @Override
      public Payload27 read(TypeRegistry registry, DataInput input, Class<Payload27> type) {
        Payload27 instance = registry.newInstance(type);
        // readNested is given DisplayOptions.class, whose serializer in this method reads two ints
        // and two booleans. Those come off the stream before field2's boolean is read.
        instance.field1 = registry.readNested(input, DisplayOptions.class);
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload27 instance) {
        registry.writeNested(output, instance.field1, DisplayOptions.class);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeInt(instance.field4);
      }
    });
    // Payload28 is two ints.
    registry.registerSerializer(Payload28.class, new Serializer<Payload28>() {
      @Override
      public Payload28 read(TypeRegistry registry, DataInput input, Class<Payload28> type) {
        Payload28 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload28 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload29 is an int and two strings, the same shape as Payload15.
    registry.registerSerializer(Payload29.class, new Serializer<Payload29>() {
      @Override
      public Payload29 read(TypeRegistry registry, DataInput input, Class<Payload29> type) {
        Payload29 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readString();
        instance.field3 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload29 instance) {
        output.writeInt(instance.field1);
        output.writeString(instance.field2);
        output.writeString(instance.field3);
      }
    });
    // Payload30 is an int then a boolean. ItemCount and SlotState share this int-then-boolean
    // shape.
    registry.registerSerializer(Payload30.class, new Serializer<Payload30>() {
      @Override
      public Payload30 read(TypeRegistry registry, DataInput input, Class<Payload30> type) {
        Payload30 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload30 instance) {
        output.writeInt(instance.field1);
        output.writeBoolean(instance.field2);
      }
    });
    // Payload31 is a single string.
    registry.registerSerializer(Payload31.class, new Serializer<Payload31>() {
      @Override
      public Payload31 read(TypeRegistry registry, DataInput input, Class<Payload31> type) {
        Payload31 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload31 instance) {
        output.writeString(instance.field1);
      }
    });
    // Payload32 is a single int.
    registry.registerSerializer(Payload32.class, new Serializer<Payload32>() {
      @Override
      public Payload32 read(TypeRegistry registry, DataInput input, Class<Payload32> type) {
        Payload32 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload32 instance) {
        output.writeInt(instance.field1);
      }
    });
    // DoublePair is x then y as doubles. For x=1.5 and y=-2.25, the stream holds 1.5 then -2.25.
    // Payload52 has the same two-double shape.
    registry.registerSerializer(DoublePair.class, new Serializer<DoublePair>() {
      @Override
      public DoublePair read(TypeRegistry registry, DataInput input, Class<DoublePair> type) {
        DoublePair instance = registry.newInstance(type);
        instance.x = input.readDouble();
        instance.y = input.readDouble();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, DoublePair instance) {
        output.writeDouble(instance.x);
        output.writeDouble(instance.y);
      }
    });
    // Payload33 is six ArrayLists and nothing else. Payload140 embeds two Payload33 values, and
    // Payload33.Inner has its own serializer further down.
    registry.registerSerializer(Payload33.class, new Serializer<Payload33>() {
      @Override
      public Payload33 read(TypeRegistry registry, DataInput input, Class<Payload33> type) {
        Payload33 instance = registry.newInstance(type);
        // The six lists are read in field order. Since each is passed the same ArrayList.class,
        // swapping two would give no error, only lists on the wrong fields.
        instance.field1 = registry.readNested(input, ArrayList.class);
        instance.field2 = registry.readNested(input, ArrayList.class);
        instance.field3 = registry.readNested(input, ArrayList.class);
        instance.field4 = registry.readNested(input, ArrayList.class);
        instance.field5 = registry.readNested(input, ArrayList.class);
        instance.field6 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload33 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
        registry.writeNested(output, instance.field2, ArrayList.class);
        registry.writeNested(output, instance.field3, ArrayList.class);
        registry.writeNested(output, instance.field4, ArrayList.class);
        registry.writeNested(output, instance.field5, ArrayList.class);
        registry.writeNested(output, instance.field6, ArrayList.class);
      }
    });
    // Payload34 is a single string.
    registry.registerSerializer(Payload34.class, new Serializer<Payload34>() {
      @Override
      public Payload34 read(TypeRegistry registry, DataInput input, Class<Payload34> type) {
        Payload34 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload34 instance) {
        output.writeString(instance.field1);
      }
    });
    // ResourceIndex.Section is a name string, four lists (listA to listD), then offset and size as
    // longs. ResourceIndex further down holds its sections as one ArrayList.
    registry.registerSerializer(ResourceIndex.Section.class, new Serializer<ResourceIndex.Section>() {
      @Override
      public ResourceIndex.Section read(TypeRegistry registry, DataInput input, Class<ResourceIndex.Section> type) {
        ResourceIndex.Section instance = registry.newInstance(type);
        instance.name = input.readString();
        instance.listA = registry.readNested(input, ArrayList.class);
        instance.listB = registry.readNested(input, ArrayList.class);
        instance.listC = registry.readNested(input, ArrayList.class);
        instance.listD = registry.readNested(input, ArrayList.class);
        // offset and size come after all four lists, so they are reached only once every nested
        // list has been fully consumed. An error inside any list would show up here as wrong long
        // values.
        instance.offset = input.readLong();
        instance.size = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ResourceIndex.Section instance) {
        output.writeString(instance.name);
        registry.writeNested(output, instance.listA, ArrayList.class);
        registry.writeNested(output, instance.listB, ArrayList.class);
        registry.writeNested(output, instance.listC, ArrayList.class);
        registry.writeNested(output, instance.listD, ArrayList.class);
        output.writeLong(instance.offset);
        output.writeLong(instance.size);
      }
    });
    // Payload35 is one String array, given to readNested as String[].class, the array class
    // registered at the top of this method.
    registry.registerSerializer(Payload35.class, new Serializer<Payload35>() {
      @Override
      public Payload35 read(TypeRegistry registry, DataInput input, Class<Payload35> type) {
        Payload35 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, String[].class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload35 instance) {
        registry.writeNested(output, instance.field1, String[].class);
      }
    });
    // Payload36 is int, boolean, boolean, int. For field1=1, field2=false, field3=true and
    // field4=9, the stream holds 1, false, true, 9.
    registry.registerSerializer(Payload36.class, new Serializer<Payload36>() {
      @Override
      public Payload36 read(TypeRegistry registry, DataInput input, Class<Payload36> type) {
        Payload36 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload36 instance) {
        output.writeInt(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeInt(instance.field4);
      }
    });
    // Flags is value as an int, then enabledA to enabledD as booleans, the same shape as Payload7.
    registry.registerSerializer(Flags.class, new Serializer<Flags>() {
      @Override
      public Flags read(TypeRegistry registry, DataInput input, Class<Flags> type) {
        Flags instance = registry.newInstance(type);
        instance.value = input.readInt();
        // The four booleans are read A, B, C, D. Because they share a type, only this sequence
        // keeps each flag on the right field.
        instance.enabledA = input.readBoolean();
        instance.enabledB = input.readBoolean();
        instance.enabledC = input.readBoolean();
        instance.enabledD = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Flags instance) {
        output.writeInt(instance.value);
        output.writeBoolean(instance.enabledA);
        output.writeBoolean(instance.enabledB);
        output.writeBoolean(instance.enabledC);
        output.writeBoolean(instance.enabledD);
      }
    });
    // Payload37 is an int followed by four booleans, matching Payload7 and Flags in shape.
    registry.registerSerializer(Payload37.class, new Serializer<Payload37>() {
      @Override
      public Payload37 read(TypeRegistry registry, DataInput input, Class<Payload37> type) {
        Payload37 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload37 instance) {
        output.writeInt(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
      }
    });
    // Payload38 is a string, an int and a boolean.
    registry.registerSerializer(Payload38.class, new Serializer<Payload38>() {
      @Override
      public Payload38 read(TypeRegistry registry, DataInput input, Class<Payload38> type) {
        Payload38 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readInt();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload38 instance) {
        output.writeString(instance.field1);
        output.writeInt(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // Payload39 is three ints then two booleans. IntTripleFlags and Payload131 share this shape.
    registry.registerSerializer(Payload39.class, new Serializer<Payload39>() {
      @Override
      public Payload39 read(TypeRegistry registry, DataInput input, Class<Payload39> type) {
        Payload39 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload39 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
      }
    });
    // Timestamp is a single long in value. TimeHolder, Payload69 and Payload133 are also one long
    // each.
    registry.registerSerializer(Timestamp.class, new Serializer<Timestamp>() {
      @Override
      public Timestamp read(TypeRegistry registry, DataInput input, Class<Timestamp> type) {
        Timestamp instance = registry.newInstance(type);
        instance.value = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Timestamp instance) {
        output.writeLong(instance.value);
      }
    });
    // Payload40 is two strings and a boolean. LabelData, Payload49, Payload55, Payload92 and
    // Payload130 use the same string, string, boolean shape.
    registry.registerSerializer(Payload40.class, new Serializer<Payload40>() {
      @Override
      public Payload40 read(TypeRegistry registry, DataInput input, Class<Payload40> type) {
        Payload40 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload40 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // Payload41 is a single string.
    registry.registerSerializer(Payload41.class, new Serializer<Payload41>() {
      @Override
      public Payload41 read(TypeRegistry registry, DataInput input, Class<Payload41> type) {
        Payload41 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload41 instance) {
        output.writeString(instance.field1);
      }
    });
    // Payload42 is a boolean followed by one ArrayList. The boolean is written first, so a reader
    // takes the flag before the nested list.
    registry.registerSerializer(Payload42.class, new Serializer<Payload42>() {
      @Override
      public Payload42 read(TypeRegistry registry, DataInput input, Class<Payload42> type) {
        Payload42 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        instance.field2 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload42 instance) {
        output.writeBoolean(instance.field1);
        registry.writeNested(output, instance.field2, ArrayList.class);
      }
    });
    // Placeholder3 is registered by class only, with no serializer in this method.
    registry.registerType(Placeholder3.class);
    // Progress is active as a boolean, level as an int, experience as a long, then maxHp and maxMp
    // as ints.
    registry.registerSerializer(Progress.class, new Serializer<Progress>() {
      @Override
      public Progress read(TypeRegistry registry, DataInput input, Class<Progress> type) {
        Progress instance = registry.newInstance(type);
        instance.active = input.readBoolean();
        instance.level = input.readInt();
        // experience is the only long. With level=5, experience=12000, maxHp=80 and maxMp=30, the
        // stream after the boolean holds 5, 12000, 80, 30.
        instance.experience = input.readLong();
        instance.maxHp = input.readInt();
        instance.maxMp = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Progress instance) {
        output.writeBoolean(instance.active);
        output.writeInt(instance.level);
        output.writeLong(instance.experience);
        output.writeInt(instance.maxHp);
        output.writeInt(instance.maxMp);
      }
    });
    // Payload43 is a single float, the same shape as Payload125.
    registry.registerSerializer(Payload43.class, new Serializer<Payload43>() {
      @Override
      public Payload43 read(TypeRegistry registry, DataInput input, Class<Payload43> type) {
        Payload43 instance = registry.newInstance(type);
        instance.field1 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload43 instance) {
        output.writeFloat(instance.field1);
      }
    });
    // EmptyMarker is registered by class only.
    registry.registerType(EmptyMarker.class);
    // Payload44 is a boolean then a string, the reverse of Payload50 and Payload63, which put the
    // string first.
    registry.registerSerializer(Payload44.class, new Serializer<Payload44>() {
      @Override
      public Payload44 read(TypeRegistry registry, DataInput input, Class<Payload44> type) {
        Payload44 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        instance.field2 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload44 instance) {
        output.writeBoolean(instance.field1);
        output.writeString(instance.field2);
      }
    });
    // EmptyMarker10 is registered by class only.
    registry.registerType(EmptyMarker10.class);
    // Payload45 is two ints.
    registry.registerSerializer(Payload45.class, new Serializer<Payload45>() {
      @Override
      public Payload45 read(TypeRegistry registry, DataInput input, Class<Payload45> type) {
        Payload45 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload45 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload46 is two strings, a boolean and a nested Payload120. Payload120 in turn nests a
    // Payload116 and two lists, so one Payload46 spans three serializers.
    registry.registerSerializer(Payload46.class, new Serializer<Payload46>() {
      @Override
      public Payload46 read(TypeRegistry registry, DataInput input, Class<Payload46> type) {
        Payload46 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        // readNested is given Payload120.class; that value is the last thing in the record, so
        // nothing after it depends on its length.
        instance.field4 = registry.readNested(input, Payload120.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload46 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
        registry.writeNested(output, instance.field4, Payload120.class);
      }
    });
    // Payload47 is a single int.
    registry.registerSerializer(Payload47.class, new Serializer<Payload47>() {
      @Override
      public Payload47 read(TypeRegistry registry, DataInput input, Class<Payload47> type) {
        Payload47 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload47 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload48 is a single string.
    registry.registerSerializer(Payload48.class, new Serializer<Payload48>() {
      @Override
      public Payload48 read(TypeRegistry registry, DataInput input, Class<Payload48> type) {
        Payload48 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload48 instance) {
        output.writeString(instance.field1);
      }
    });
    // EmptyMarker13 is registered by class only.
    registry.registerType(EmptyMarker13.class);
    // Payload49 is two strings and a boolean, one of several records with that shape.
    registry.registerSerializer(Payload49.class, new Serializer<Payload49>() {
      @Override
      public Payload49 read(TypeRegistry registry, DataInput input, Class<Payload49> type) {
        Payload49 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload49 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // Payload50 is a string then a boolean.
    registry.registerSerializer(Payload50.class, new Serializer<Payload50>() {
      @Override
      public Payload50 read(TypeRegistry registry, DataInput input, Class<Payload50> type) {
        Payload50 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload50 instance) {
        output.writeString(instance.field1);
        output.writeBoolean(instance.field2);
      }
    });
    // Payload51 is an int followed by four booleans.
    registry.registerSerializer(Payload51.class, new Serializer<Payload51>() {
      @Override
      public Payload51 read(TypeRegistry registry, DataInput input, Class<Payload51> type) {
        Payload51 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload51 instance) {
        output.writeInt(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
      }
    });
    // Payload52 is two doubles, the same shape as DoublePair.
    registry.registerSerializer(Payload52.class, new Serializer<Payload52>() {
      @Override
      public Payload52 read(TypeRegistry registry, DataInput input, Class<Payload52> type) {
        Payload52 instance = registry.newInstance(type);
        instance.field1 = input.readDouble();
        instance.field2 = input.readDouble();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload52 instance) {
        output.writeDouble(instance.field1);
        output.writeDouble(instance.field2);
      }
    });
    // Payload53 is two strings, the same shape as Payload116, which other records nest.
    registry.registerSerializer(Payload53.class, new Serializer<Payload53>() {
      @Override
      public Payload53 read(TypeRegistry registry, DataInput input, Class<Payload53> type) {
        Payload53 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload53 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
      }
    });
    // Toggle is a single boolean in enabled.
    registry.registerSerializer(Toggle.class, new Serializer<Toggle>() {
      @Override
      public Toggle read(TypeRegistry registry, DataInput input, Class<Toggle> type) {
        Toggle instance = registry.newInstance(type);
        instance.enabled = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Toggle instance) {
        output.writeBoolean(instance.enabled);
      }
    });
    // Payload54 is an int, a float, then four ints. The float is the second field, so field3
    // onward depend on it being read with readFloat.
    registry.registerSerializer(Payload54.class, new Serializer<Payload54>() {
      @Override
      public Payload54 read(TypeRegistry registry, DataInput input, Class<Payload54> type) {
        Payload54 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readFloat();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload54 instance) {
        output.writeInt(instance.field1);
        output.writeFloat(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
      }
    });
    // Payload55 is two strings and a boolean.
    registry.registerSerializer(Payload55.class, new Serializer<Payload55>() {
      @Override
      public Payload55 read(TypeRegistry registry, DataInput input, Class<Payload55> type) {
        Payload55 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload55 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // ItemList holds one ArrayList in items, the same one-list pattern as ItemList2.
    registry.registerSerializer(ItemList.class, new Serializer<ItemList>() {
      @Override
      public ItemList read(TypeRegistry registry, DataInput input, Class<ItemList> type) {
        ItemList instance = registry.newInstance(type);
        instance.items = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ItemList instance) {
        registry.writeNested(output, instance.items, ArrayList.class);
      }
    });
    // SaveData is an array of SaveData.Entry followed by an array of SaveData.Slot, both array
    // classes registered at the top of this method.
    registry.registerSerializer(SaveData.class, new Serializer<SaveData>() {
      @Override
      public SaveData read(TypeRegistry registry, DataInput input, Class<SaveData> type) {
        SaveData instance = registry.newInstance(type);
        // entries is read before slots. Each readNested call names the exact array class that
        // write uses, and that pairing keeps the two arrays from being confused.
        instance.entries = registry.readNested(input, SaveData.Entry[].class);
        instance.slots = registry.readNested(input, SaveData.Slot[].class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, SaveData instance) {
        registry.writeNested(output, instance.entries, SaveData.Entry[].class);
        registry.writeNested(output, instance.slots, SaveData.Slot[].class);
      }
    });
    // PlayerStats is six ints (level, experience, gold, armor, damage, speed) and then alive as a
    // boolean. Payload70 has the same six-ints-and-a-boolean shape.
    registry.registerSerializer(PlayerStats.class, new Serializer<PlayerStats>() {
      @Override
      public PlayerStats read(TypeRegistry registry, DataInput input, Class<PlayerStats> type) {
        PlayerStats instance = registry.newInstance(type);
        // experience here is an int, while Progress stores its experience as a long, so the two
        // records are not read the same way.
        instance.level = input.readInt();
        instance.experience = input.readInt();
        instance.gold = input.readInt();
        instance.armor = input.readInt();
        instance.damage = input.readInt();
        instance.speed = input.readInt();
        instance.alive = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, PlayerStats instance) {
        output.writeInt(instance.level);
        output.writeInt(instance.experience);
        output.writeInt(instance.gold);
        output.writeInt(instance.armor);
        output.writeInt(instance.damage);
        output.writeInt(instance.speed);
        output.writeBoolean(instance.alive);
      }
    });
    // Payload56 is a single int.
    registry.registerSerializer(Payload56.class, new Serializer<Payload56>() {
      @Override
      public Payload56 read(TypeRegistry registry, DataInput input, Class<Payload56> type) {
        Payload56 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload56 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload57 is an int then a long, the same shape as CounterPair. Payload61 has the reverse
    // order.
    registry.registerSerializer(Payload57.class, new Serializer<Payload57>() {
      @Override
      public Payload57 read(TypeRegistry registry, DataInput input, Class<Payload57> type) {
        Payload57 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload57 instance) {
        output.writeInt(instance.field1);
        output.writeLong(instance.field2);
      }
    });
    // Payload58 is a single int.
    registry.registerSerializer(Payload58.class, new Serializer<Payload58>() {
      @Override
      public Payload58 read(TypeRegistry registry, DataInput input, Class<Payload58> type) {
        Payload58 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload58 instance) {
        output.writeInt(instance.field1);
      }
    });
    // LabelData is text and key as strings, then enabled as a boolean.
    registry.registerSerializer(LabelData.class, new Serializer<LabelData>() {
      @Override
      public LabelData read(TypeRegistry registry, DataInput input, Class<LabelData> type) {
        LabelData instance = registry.newInstance(type);
        instance.text = input.readString();
        instance.key = input.readString();
        instance.enabled = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, LabelData instance) {
        output.writeString(instance.text);
        output.writeString(instance.key);
        output.writeBoolean(instance.enabled);
      }
    });
    // FrameSet.Frame is x, y, width and height as ints, then time as a long. It is distinct from
    // the top-level Frame class further down, which has six ints and a boolean.
    registry.registerSerializer(FrameSet.Frame.class, new Serializer<FrameSet.Frame>() {
      @Override
      public FrameSet.Frame read(TypeRegistry registry, DataInput input, Class<FrameSet.Frame> type) {
        FrameSet.Frame instance = registry.newInstance(type);
        instance.x = input.readInt();
        instance.y = input.readInt();
        instance.width = input.readInt();
        instance.height = input.readInt();
        // time is the only long and comes last. A frame at (0, 0), 32 by 32, with time 100 goes
        // out as 0, 0, 32, 32, 100.
        instance.time = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, FrameSet.Frame instance) {
        output.writeInt(instance.x);
        output.writeInt(instance.y);
        output.writeInt(instance.width);
        output.writeInt(instance.height);
        output.writeLong(instance.time);
      }
    });
    // Payload59 is two ints.
    registry.registerSerializer(Payload59.class, new Serializer<Payload59>() {
      @Override
      public Payload59 read(TypeRegistry registry, DataInput input, Class<Payload59> type) {
        Payload59 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload59 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload60 is a single int.
    registry.registerSerializer(Payload60.class, new Serializer<Payload60>() {
      @Override
      public Payload60 read(TypeRegistry registry, DataInput input, Class<Payload60> type) {
        Payload60 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload60 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload61 is a long then an int, the reverse of Payload57 and CounterPair.
    registry.registerSerializer(Payload61.class, new Serializer<Payload61>() {
      @Override
      public Payload61 read(TypeRegistry registry, DataInput input, Class<Payload61> type) {
        Payload61 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload61 instance) {
        output.writeLong(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload62 is two strings, a boolean and an int.
    registry.registerSerializer(Payload62.class, new Serializer<Payload62>() {
      @Override
      public Payload62 read(TypeRegistry registry, DataInput input, Class<Payload62> type) {
        Payload62 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload62 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeInt(instance.field4);
      }
    });
    // NamedValue is a single string in name.
    registry.registerSerializer(NamedValue.class, new Serializer<NamedValue>() {
      @Override
      public NamedValue read(TypeRegistry registry, DataInput input, Class<NamedValue> type) {
        NamedValue instance = registry.newInstance(type);
        instance.name = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, NamedValue instance) {
        output.writeString(instance.name);
      }
    });
    // Payload63 is a string then a boolean.
    registry.registerSerializer(Payload63.class, new Serializer<Payload63>() {
      @Override
      public Payload63 read(TypeRegistry registry, DataInput input, Class<Payload63> type) {
        Payload63 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload63 instance) {
        output.writeString(instance.field1);
        output.writeBoolean(instance.field2);
      }
    });
    // Payload33.Inner is a string, an int and a long; its read and write are paired the same way
    // as the top-level records.
    registry.registerSerializer(Payload33.Inner.class, new Serializer<Payload33.Inner>() {
      @Override
      public Payload33.Inner read(TypeRegistry registry, DataInput input, Class<Payload33.Inner> type) {
        Payload33.Inner instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readInt();
        instance.field3 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload33.Inner instance) {
        output.writeString(instance.field1);
        output.writeInt(instance.field2);
        output.writeLong(instance.field3);
      }
    });
    // Payload64 is two ints and a boolean, the same shape as FlaggedPair.
    registry.registerSerializer(Payload64.class, new Serializer<Payload64>() {
      @Override
      public Payload64 read(TypeRegistry registry, DataInput input, Class<Payload64> type) {
        Payload64 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload64 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // LayoutState is five ints (startX, startY, width, height, index) then visible as a boolean.
    registry.registerSerializer(LayoutState.class, new Serializer<LayoutState>() {
      @Override
      public LayoutState read(TypeRegistry registry, DataInput input, Class<LayoutState> type) {
        LayoutState instance = registry.newInstance(type);
        // startX and startY come before width and height. A state at (10, 20), 100 by 50, index 2
        // goes out as 10, 20, 100, 50, 2, then the boolean.
        instance.startX = input.readInt();
        instance.startY = input.readInt();
        instance.width = input.readInt();
        instance.height = input.readInt();
        instance.index = input.readInt();
        instance.visible = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, LayoutState instance) {
        output.writeInt(instance.startX);
        output.writeInt(instance.startY);
        output.writeInt(instance.width);
        output.writeInt(instance.height);
        output.writeInt(instance.index);
        output.writeBoolean(instance.visible);
      }
    });
    // TextHolder is a single string in text.
    registry.registerSerializer(TextHolder.class, new Serializer<TextHolder>() {
      @Override
      public TextHolder read(TypeRegistry registry, DataInput input, Class<TextHolder> type) {
        TextHolder instance = registry.newInstance(type);
        instance.text = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, TextHolder instance) {
        output.writeString(instance.text);
      }
    });
    // Payload65 is four longs. Since all four share a type, only the call sequence keeps them on
    // the right fields.
    registry.registerSerializer(Payload65.class, new Serializer<Payload65>() {
      @Override
      public Payload65 read(TypeRegistry registry, DataInput input, Class<Payload65> type) {
        Payload65 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        instance.field2 = input.readLong();
        instance.field3 = input.readLong();
        instance.field4 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload65 instance) {
        output.writeLong(instance.field1);
        output.writeLong(instance.field2);
        output.writeLong(instance.field3);
        output.writeLong(instance.field4);
      }
    });
    // EntityList holds one ArrayList in items.
    registry.registerSerializer(EntityList.class, new Serializer<EntityList>() {
      @Override
      public EntityList read(TypeRegistry registry, DataInput input, Class<EntityList> type) {
        EntityList instance = registry.newInstance(type);
        instance.items = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, EntityList instance) {
        registry.writeNested(output, instance.items, ArrayList.class);
      }
    });
    // LayoutParams is four floats, a nested DisplayOptions, an int, three booleans and two ints,
    // eleven fields in all.
    registry.registerSerializer(LayoutParams.class, new Serializer<LayoutParams>() {
      @Override
      public LayoutParams read(TypeRegistry registry, DataInput input, Class<LayoutParams> type) {
        LayoutParams instance = registry.newInstance(type);
        instance.positionX = input.readFloat();
        instance.positionY = input.readFloat();
        instance.width = input.readFloat();
        instance.height = input.readFloat();
        // options is given DisplayOptions.class, whose serializer reads two ints and two booleans.
        // Those sit between height and index, so index is found only after they are consumed.
        instance.options = registry.readNested(input, DisplayOptions.class);
        instance.index = input.readInt();
        instance.visible = input.readBoolean();
        // visible, enabled and focused are read in that order to match write; the three booleans
        // cannot be told apart on the stream except by position.
        instance.enabled = input.readBoolean();
        instance.focused = input.readBoolean();
        instance.spanX = input.readInt();
        instance.spanY = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, LayoutParams instance) {
        output.writeFloat(instance.positionX);
        output.writeFloat(instance.positionY);
        output.writeFloat(instance.width);
        output.writeFloat(instance.height);
        registry.writeNested(output, instance.options, DisplayOptions.class);
        output.writeInt(instance.index);
        output.writeBoolean(instance.visible);
        output.writeBoolean(instance.enabled);
        output.writeBoolean(instance.focused);
        output.writeInt(instance.spanX);
        output.writeInt(instance.spanY);
      }
    });
    // TileCell is col, row, flagged and layer: int, int, boolean, int. Tile further down drops the
    // trailing int.
    registry.registerSerializer(TileCell.class, new Serializer<TileCell>() {
      @Override
      public TileCell read(TypeRegistry registry, DataInput input, Class<TileCell> type) {
        TileCell instance = registry.newInstance(type);
        instance.col = input.readInt();
        instance.row = input.readInt();
        instance.flagged = input.readBoolean();
        instance.layer = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, TileCell instance) {
        output.writeInt(instance.col);
        output.writeInt(instance.row);
        output.writeBoolean(instance.flagged);
        output.writeInt(instance.layer);
      }
    });
    // Payload66 is an array given to readNested as Payload2[].class, then a long. Payload2's own
    // serializer reads four ints per element.
    registry.registerSerializer(Payload66.class, new Serializer<Payload66>() {
      @Override
      public Payload66 read(TypeRegistry registry, DataInput input, Class<Payload66> type) {
        Payload66 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, Payload2[].class);
        instance.field2 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload66 instance) {
        registry.writeNested(output, instance.field1, Payload2[].class);
        output.writeLong(instance.field2);
      }
    });
    // Payload67 is a single string.
    registry.registerSerializer(Payload67.class, new Serializer<Payload67>() {
      @Override
      public Payload67 read(TypeRegistry registry, DataInput input, Class<Payload67> type) {
        Payload67 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload67 instance) {
        output.writeString(instance.field1);
      }
    });
    // EmptyMarker11, EmptyMarker12 and Placeholder5 are registered by class only, with no read or
    // write given here.
    registry.registerType(EmptyMarker11.class);
    registry.registerType(EmptyMarker12.class);
    registry.registerType(Placeholder5.class);
    // CounterPair is count as an int then timestamp as a long.
    registry.registerSerializer(CounterPair.class, new Serializer<CounterPair>() {
      @Override
      public CounterPair read(TypeRegistry registry, DataInput input, Class<CounterPair> type) {
        CounterPair instance = registry.newInstance(type);
        instance.count = input.readInt();
        instance.timestamp = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, CounterPair instance) {
        output.writeInt(instance.count);
        output.writeLong(instance.timestamp);
      }
    });
    // Tile is tileX and tileY as ints, then blocked as a boolean.
    registry.registerSerializer(Tile.class, new Serializer<Tile>() {
      @Override
      public Tile read(TypeRegistry registry, DataInput input, Class<Tile> type) {
        Tile instance = registry.newInstance(type);
        instance.tileX = input.readInt();
        instance.tileY = input.readInt();
        instance.blocked = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Tile instance) {
        output.writeInt(instance.tileX);
        output.writeInt(instance.tileY);
        output.writeBoolean(instance.blocked);
      }
    });
    // TimeHolder is a single long in timeMillis.
    registry.registerSerializer(TimeHolder.class, new Serializer<TimeHolder>() {
      @Override
      public TimeHolder read(TypeRegistry registry, DataInput input, Class<TimeHolder> type) {
        TimeHolder instance = registry.newInstance(type);
        instance.timeMillis = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, TimeHolder instance) {
        output.writeLong(instance.timeMillis);
      }
    });
    // Payload68 is three ints, a long and three booleans.
    registry.registerSerializer(Payload68.class, new Serializer<Payload68>() {
      @Override
      public Payload68 read(TypeRegistry registry, DataInput input, Class<Payload68> type) {
        Payload68 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        // field4 is the long between the int run and the boolean run. For field1 to field3 = 1, 2,
        // 3 and field4=99, the stream holds 1, 2, 3, 99 before the flags.
        instance.field4 = input.readLong();
        instance.field5 = input.readBoolean();
        instance.field6 = input.readBoolean();
        instance.field7 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload68 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeLong(instance.field4);
        output.writeBoolean(instance.field5);
        output.writeBoolean(instance.field6);
        output.writeBoolean(instance.field7);
      }
    });
    // TimedMessage is timestamp as a long, label as a string, then enabled as a boolean.
    registry.registerSerializer(TimedMessage.class, new Serializer<TimedMessage>() {
      @Override
      public TimedMessage read(TypeRegistry registry, DataInput input, Class<TimedMessage> type) {
        TimedMessage instance = registry.newInstance(type);
        instance.timestamp = input.readLong();
        instance.label = input.readString();
        instance.enabled = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, TimedMessage instance) {
        output.writeLong(instance.timestamp);
        output.writeString(instance.label);
        output.writeBoolean(instance.enabled);
      }
    });
    // ContactList holds one ArrayList in contacts.
    registry.registerSerializer(ContactList.class, new Serializer<ContactList>() {
      @Override
      public ContactList read(TypeRegistry registry, DataInput input, Class<ContactList> type) {
        ContactList instance = registry.newInstance(type);
        instance.contacts = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ContactList instance) {
        registry.writeNested(output, instance.contacts, ArrayList.class);
      }
    });
    // Payload69 is a single long.
    registry.registerSerializer(Payload69.class, new Serializer<Payload69>() {
      @Override
      public Payload69 read(TypeRegistry registry, DataInput input, Class<Payload69> type) {
        Payload69 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload69 instance) {
        output.writeLong(instance.field1);
      }
    });
    // FrameSet is duration as a long followed by an array of FrameSet.Frame, given as
    // FrameSet.Frame[].class.
    registry.registerSerializer(FrameSet.class, new Serializer<FrameSet>() {
      @Override
      public FrameSet read(TypeRegistry registry, DataInput input, Class<FrameSet> type) {
        FrameSet instance = registry.newInstance(type);
        instance.duration = input.readLong();
        // frames comes after duration, so duration can be read without touching the array. Each
        // element follows the FrameSet.Frame layout of four ints and a long.
        instance.frames = registry.readNested(input, FrameSet.Frame[].class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, FrameSet instance) {
        output.writeLong(instance.duration);
        registry.writeNested(output, instance.frames, FrameSet.Frame[].class);
      }
    });
    // Payload70 is six ints and a boolean, the same shape as PlayerStats.
    registry.registerSerializer(Payload70.class, new Serializer<Payload70>() {
      @Override
      public Payload70 read(TypeRegistry registry, DataInput input, Class<Payload70> type) {
        Payload70 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload70 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeBoolean(instance.field7);
      }
    });
    // Payload71 is a single int.
    registry.registerSerializer(Payload71.class, new Serializer<Payload71>() {
      @Override
      public Payload71 read(TypeRegistry registry, DataInput input, Class<Payload71> type) {
        Payload71 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload71 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload72 is a single int.
    registry.registerSerializer(Payload72.class, new Serializer<Payload72>() {
      @Override
      public Payload72 read(TypeRegistry registry, DataInput input, Class<Payload72> type) {
        Payload72 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload72 instance) {
        output.writeInt(instance.field1);
      }
    });
    // RenderOptions is five booleans, a list, a boolean, a nested RenderOptions.IndexData and a
    // final boolean.
    registry.registerSerializer(RenderOptions.class, new Serializer<RenderOptions>() {
      @Override
      public RenderOptions read(TypeRegistry registry, DataInput input, Class<RenderOptions> type) {
        RenderOptions instance = registry.newInstance(type);
        instance.enableCulling = input.readBoolean();
        instance.enableBlending = input.readBoolean();
        instance.enableDepth = input.readBoolean();
        instance.enableLighting = input.readBoolean();
        instance.enableFog = input.readBoolean();
        // layers is the only ArrayList here, between enableFog and useShadows. useShadows is read
        // correctly only if the nested list is consumed exactly.
        instance.layers = registry.readNested(input, ArrayList.class);
        instance.useShadows = input.readBoolean();
        // readNested is given RenderOptions.IndexData.class, the class whose serializer near the
        // end of this method reads two int arrays, indices then offsets. Both come off the stream
        // before useTextures.
        instance.indexData = registry.readNested(input, RenderOptions.IndexData.class);
        instance.useTextures = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, RenderOptions instance) {
        output.writeBoolean(instance.enableCulling);
        output.writeBoolean(instance.enableBlending);
        output.writeBoolean(instance.enableDepth);
        output.writeBoolean(instance.enableLighting);
        output.writeBoolean(instance.enableFog);
        registry.writeNested(output, instance.layers, ArrayList.class);
        output.writeBoolean(instance.useShadows);
        registry.writeNested(output, instance.indexData, RenderOptions.IndexData.class);
        output.writeBoolean(instance.useTextures);
      }
    });
    // Record2 is name and key as strings, then timestamp as a long, the same shape as Payload115.
    registry.registerSerializer(Record2.class, new Serializer<Record2>() {
      @Override
      public Record2 read(TypeRegistry registry, DataInput input, Class<Record2> type) {
        Record2 instance = registry.newInstance(type);
        instance.name = input.readString();
        instance.key = input.readString();
        instance.timestamp = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Record2 instance) {
        output.writeString(instance.name);
        output.writeString(instance.key);
        output.writeLong(instance.timestamp);
      }
    });
    // IntTripleFlags is first, second and third as ints, then firstFlag and secondFlag as
    // booleans.
    registry.registerSerializer(IntTripleFlags.class, new Serializer<IntTripleFlags>() {
      @Override
      public IntTripleFlags read(TypeRegistry registry, DataInput input, Class<IntTripleFlags> type) {
        IntTripleFlags instance = registry.newInstance(type);
        instance.first = input.readInt();
        instance.second = input.readInt();
        instance.third = input.readInt();
        instance.firstFlag = input.readBoolean();
        instance.secondFlag = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, IntTripleFlags instance) {
        output.writeInt(instance.first);
        output.writeInt(instance.second);
        output.writeInt(instance.third);
        output.writeBoolean(instance.firstFlag);
        output.writeBoolean(instance.secondFlag);
      }
    });
    // Payload73 is a single ArrayList.
    registry.registerSerializer(Payload73.class, new Serializer<Payload73>() {
      @Override
      public Payload73 read(TypeRegistry registry, DataInput input, Class<Payload73> type) {
        Payload73 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload73 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload74 is four ints and a boolean.
    registry.registerSerializer(Payload74.class, new Serializer<Payload74>() {
      @Override
      public Payload74 read(TypeRegistry registry, DataInput input, Class<Payload74> type) {
        Payload74 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload74 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeBoolean(instance.field5);
      }
    });
    // Point2i2 stores y before x, the reverse of Point2i.
    registry.registerSerializer(Point2i2.class, new Serializer<Point2i2>() {
      @Override
      public Point2i2 read(TypeRegistry registry, DataInput input, Class<Point2i2> type) {
        Point2i2 instance = registry.newInstance(type);
        // y is read first. A point with x=3 and y=7 is written as 7, 3, and it comes back right
        // only because write also starts with y.
        instance.y = input.readInt();
        instance.x = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Point2i2 instance) {
        // write starts with y to match read. Changing only one side to x-first would swap the
        // coordinates with no error raised.
        output.writeInt(instance.y);
        output.writeInt(instance.x);
      }
    });
    // Payload75 is three ints, the same shape as Payload93 and Payload142.
    registry.registerSerializer(Payload75.class, new Serializer<Payload75>() {
      @Override
      public Payload75 read(TypeRegistry registry, DataInput input, Class<Payload75> type) {
        Payload75 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload75 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
      }
    });
    // Payload76 is four ints followed by four floats.
    registry.registerSerializer(Payload76.class, new Serializer<Payload76>() {
      @Override
      public Payload76 read(TypeRegistry registry, DataInput input, Class<Payload76> type) {
        Payload76 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        // field5 starts the float run; the switch from readInt to readFloat must sit at this same
        // position in write.
        instance.field5 = input.readFloat();
        instance.field6 = input.readFloat();
        instance.field7 = input.readFloat();
        instance.field8 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload76 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeFloat(instance.field5);
        output.writeFloat(instance.field6);
        output.writeFloat(instance.field7);
        output.writeFloat(instance.field8);
      }
    });
    // Payload77 is a single ArrayList.
    registry.registerSerializer(Payload77.class, new Serializer<Payload77>() {
      @Override
      public Payload77 read(TypeRegistry registry, DataInput input, Class<Payload77> type) {
        Payload77 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload77 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload78 is a single int.
    registry.registerSerializer(Payload78.class, new Serializer<Payload78>() {
      @Override
      public Payload78 read(TypeRegistry registry, DataInput input, Class<Payload78> type) {
        Payload78 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload78 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload79 is two ints.
    registry.registerSerializer(Payload79.class, new Serializer<Payload79>() {
      @Override
      public Payload79 read(TypeRegistry registry, DataInput input, Class<Payload79> type) {
        Payload79 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload79 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload80 is a single int.
    registry.registerSerializer(Payload80.class, new Serializer<Payload80>() {
      @Override
      public Payload80 read(TypeRegistry registry, DataInput input, Class<Payload80> type) {
        Payload80 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload80 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload81 is four ints and a float, the float last.
    registry.registerSerializer(Payload81.class, new Serializer<Payload81>() {
      @Override
      public Payload81 read(TypeRegistry registry, DataInput input, Class<Payload81> type) {
        Payload81 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload81 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeFloat(instance.field5);
      }
    });
    // Payload82 is a string then an int.
    registry.registerSerializer(Payload82.class, new Serializer<Payload82>() {
      @Override
      public Payload82 read(TypeRegistry registry, DataInput input, Class<Payload82> type) {
        Payload82 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload82 instance) {
        output.writeString(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload83 is nine ints, field1 to field9, with position as the only thing telling them
    // apart.
    registry.registerSerializer(Payload83.class, new Serializer<Payload83>() {
      @Override
      public Payload83 read(TypeRegistry registry, DataInput input, Class<Payload83> type) {
        Payload83 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        instance.field8 = input.readInt();
        instance.field9 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload83 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
        output.writeInt(instance.field8);
        output.writeInt(instance.field9);
      }
    });
    // EmptyMarker14 is registered by class only.
    registry.registerType(EmptyMarker14.class);
    // Payload84 is four ints, the same shape as Payload2, IntRect and Payload135.
    registry.registerSerializer(Payload84.class, new Serializer<Payload84>() {
      @Override
      public Payload84 read(TypeRegistry registry, DataInput input, Class<Payload84> type) {
        Payload84 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload84 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
      }
    });
    // Item2 is five ints.
    registry.registerSerializer(Item2.class, new Serializer<Item2>() {
      @Override
      public Item2 read(TypeRegistry registry, DataInput input, Class<Item2> type) {
        Item2 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Item2 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
      }
    });
    // Payload85 is thirteen ints, four ArrayLists and four longs, 21 fields. Payload95 embeds one
    // as field44.
    registry.registerSerializer(Payload85.class, new Serializer<Payload85>() {
      @Override
      public Payload85 read(TypeRegistry registry, DataInput input, Class<Payload85> type) {
        Payload85 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        instance.field8 = input.readInt();
        instance.field9 = input.readInt();
        instance.field10 = input.readInt();
        instance.field11 = input.readInt();
        instance.field12 = input.readInt();
        instance.field13 = input.readInt();
        // The four lists come after the thirteen ints and before the four longs, so every long
        // depends on all four lists being consumed exactly.
        instance.field14 = registry.readNested(input, ArrayList.class);
        instance.field15 = registry.readNested(input, ArrayList.class);
        instance.field16 = registry.readNested(input, ArrayList.class);
        instance.field17 = registry.readNested(input, ArrayList.class);
        // field18 to field21 are read as longs to match writeLong; any mismatch here shows up as
        // wrong values or as a stream that ends at the wrong point.
        instance.field18 = input.readLong();
        instance.field19 = input.readLong();
        instance.field20 = input.readLong();
        instance.field21 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload85 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
        output.writeInt(instance.field8);
        output.writeInt(instance.field9);
        output.writeInt(instance.field10);
        output.writeInt(instance.field11);
        output.writeInt(instance.field12);
        output.writeInt(instance.field13);
        registry.writeNested(output, instance.field14, ArrayList.class);
        registry.writeNested(output, instance.field15, ArrayList.class);
        registry.writeNested(output, instance.field16, ArrayList.class);
        registry.writeNested(output, instance.field17, ArrayList.class);
        output.writeLong(instance.field18);
        output.writeLong(instance.field19);
        output.writeLong(instance.field20);
        output.writeLong(instance.field21);
      }
    });
    // Payload86 is an int, a double, a float and four ints.
    registry.registerSerializer(Payload86.class, new Serializer<Payload86>() {
      @Override
      public Payload86 read(TypeRegistry registry, DataInput input, Class<Payload86> type) {
        Payload86 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        // field2 is a double and field3 a float, back to back. The two must keep their own read
        // and write calls, because swapping them changes what each call consumes.
        instance.field2 = input.readDouble();
        instance.field3 = input.readFloat();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload86 instance) {
        output.writeInt(instance.field1);
        output.writeDouble(instance.field2);
        output.writeFloat(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
      }
    });
    // Payload87 is two strings, three ints, a boolean, a nested DisplayOptions and four floats.
    registry.registerSerializer(Payload87.class, new Serializer<Payload87>() {
      @Override
      public Payload87 read(TypeRegistry registry, DataInput input, Class<Payload87> type) {
        Payload87 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readBoolean();
        // field7 is given DisplayOptions.class. Its two ints and two booleans are consumed before
        // the four floats that end the record.
        instance.field7 = registry.readNested(input, DisplayOptions.class);
        instance.field8 = input.readFloat();
        instance.field9 = input.readFloat();
        instance.field10 = input.readFloat();
        instance.field11 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload87 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeBoolean(instance.field6);
        registry.writeNested(output, instance.field7, DisplayOptions.class);
        output.writeFloat(instance.field8);
        output.writeFloat(instance.field9);
        output.writeFloat(instance.field10);
        output.writeFloat(instance.field11);
      }
    });
    // EmptyMarker15 and EmptyMarker2 are registered by class only, one after the other.
    registry.registerType(EmptyMarker15.class);
    registry.registerType(EmptyMarker2.class);
    // Payload88 is a single ArrayList.
    registry.registerSerializer(Payload88.class, new Serializer<Payload88>() {
      @Override
      public Payload88 read(TypeRegistry registry, DataInput input, Class<Payload88> type) {
        Payload88 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload88 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload89 is a long then a boolean.
    registry.registerSerializer(Payload89.class, new Serializer<Payload89>() {
      @Override
      public Payload89 read(TypeRegistry registry, DataInput input, Class<Payload89> type) {
        Payload89 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        instance.field2 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload89 instance) {
        output.writeLong(instance.field1);
        output.writeBoolean(instance.field2);
      }
    });
    // Payload90 is a single boolean.
    registry.registerSerializer(Payload90.class, new Serializer<Payload90>() {
      @Override
      public Payload90 read(TypeRegistry registry, DataInput input, Class<Payload90> type) {
        Payload90 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload90 instance) {
        output.writeBoolean(instance.field1);
      }
    });
    // Payload91 is two ints.
    registry.registerSerializer(Payload91.class, new Serializer<Payload91>() {
      @Override
      public Payload91 read(TypeRegistry registry, DataInput input, Class<Payload91> type) {
        Payload91 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload91 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload92 is two strings and a boolean.
    registry.registerSerializer(Payload92.class, new Serializer<Payload92>() {
      @Override
      public Payload92 read(TypeRegistry registry, DataInput input, Class<Payload92> type) {
        Payload92 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload92 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // Payload93 is three ints.
    registry.registerSerializer(Payload93.class, new Serializer<Payload93>() {
      @Override
      public Payload93 read(TypeRegistry registry, DataInput input, Class<Payload93> type) {
        Payload93 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload93 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
      }
    });
    // EmptyMarker16 is registered by class only.
    registry.registerType(EmptyMarker16.class);
    // RenderOptions.LayerInfo is visible as a boolean, then x, y, width, height and depth as ints.
    registry.registerSerializer(RenderOptions.LayerInfo.class, new Serializer<RenderOptions.LayerInfo>() {
      @Override
      public RenderOptions.LayerInfo read(TypeRegistry registry, DataInput input, Class<RenderOptions.LayerInfo> type) {
        RenderOptions.LayerInfo instance = registry.newInstance(type);
        // visible is read first, before the five ints. A visible layer at (4, 8), 64 by 32, depth
        // 1 goes out as true, 4, 8, 64, 32, 1.
        instance.visible = input.readBoolean();
        instance.x = input.readInt();
        instance.y = input.readInt();
        instance.width = input.readInt();
        instance.height = input.readInt();
        instance.depth = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, RenderOptions.LayerInfo instance) {
        output.writeBoolean(instance.visible);
        output.writeInt(instance.x);
        output.writeInt(instance.y);
        output.writeInt(instance.width);
        output.writeInt(instance.height);
        output.writeInt(instance.depth);
      }
    });
    // Payload94 is two ints, a long and a boolean.
    registry.registerSerializer(Payload94.class, new Serializer<Payload94>() {
      @Override
      public Payload94 read(TypeRegistry registry, DataInput input, Class<Payload94> type) {
        Payload94 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readLong();
        instance.field4 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload94 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeLong(instance.field3);
        output.writeBoolean(instance.field4);
      }
    });
    // Payload95 is the largest record here: 64 fields that mix booleans, ints, longs, floats,
    // doubles, strings and nested values. Its read and write lists must stay in lockstep, so any
    // field added or removed must go in at the same position in both.
    registry.registerSerializer(Payload95.class, new Serializer<Payload95>() {
      @Override
      public Payload95 read(TypeRegistry registry, DataInput input, Class<Payload95> type) {
        Payload95 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        // After four booleans come two longs and two floats. A record with all four flags true and
        // field5=1000 begins true, true, true, true, 1000.
        instance.field5 = input.readLong();
        instance.field6 = input.readLong();
        instance.field7 = input.readFloat();
        instance.field8 = input.readFloat();
        instance.field9 = input.readInt();
        instance.field10 = input.readInt();
        // field11 is the first string, placed between int runs. Its length on the stream decides
        // where field12 begins.
        instance.field11 = input.readString();
        instance.field12 = input.readInt();
        instance.field13 = input.readInt();
        instance.field14 = input.readInt();
        instance.field15 = input.readInt();
        instance.field16 = input.readBoolean();
        instance.field17 = input.readBoolean();
        // field18 is the second string, following two booleans and followed by seven ints, field19
        // to field25.
        instance.field18 = input.readString();
        instance.field19 = input.readInt();
        instance.field20 = input.readInt();
        instance.field21 = input.readInt();
        instance.field22 = input.readInt();
        instance.field23 = input.readInt();
        instance.field24 = input.readInt();
        instance.field25 = input.readInt();
        // field26 is a long, field27 an int, field28 a float, field29 a double and field30 a
        // float. Five different reads in a row are the densest part of the record to keep aligned.
        instance.field26 = input.readLong();
        instance.field27 = input.readInt();
        instance.field28 = input.readFloat();
        instance.field29 = input.readDouble();
        instance.field30 = input.readFloat();
        instance.field31 = input.readBoolean();
        instance.field32 = input.readInt();
        instance.field33 = input.readInt();
        instance.field34 = input.readInt();
        // field35 is a long followed by two doubles, field36 and field37, then two booleans.
        instance.field35 = input.readLong();
        instance.field36 = input.readDouble();
        instance.field37 = input.readDouble();
        instance.field38 = input.readBoolean();
        instance.field39 = input.readBoolean();
        instance.field40 = input.readLong();
        instance.field41 = input.readBoolean();
        // field42 and field43 are longs, directly before the first nested value.
        instance.field42 = input.readLong();
        instance.field43 = input.readLong();
        // field44 is given Payload85.class, whose serializer reads thirteen ints, four lists and
        // four longs. All of that lies between field43 and field45.
        instance.field44 = registry.readNested(input, Payload85.class);
        // field45 to field48 are four floats read after the nested Payload85, so they are aligned
        // only if that nested read matched its write.
        instance.field45 = input.readFloat();
        instance.field46 = input.readFloat();
        instance.field47 = input.readFloat();
        instance.field48 = input.readFloat();
        // field49 to field55 are all nested values: DisplayOptions, an ArrayList, an int array,
        // Payload17, Payload6 and two ArrayLists. Payload6 itself nests eight Size values, so this
        // stretch reaches three serializers deep.
        instance.field49 = registry.readNested(input, DisplayOptions.class);
        instance.field50 = registry.readNested(input, ArrayList.class);
        instance.field51 = registry.readNested(input, int[].class);
        instance.field52 = registry.readNested(input, Payload17.class);
        instance.field53 = registry.readNested(input, Payload6.class);
        instance.field54 = registry.readNested(input, ArrayList.class);
        instance.field55 = registry.readNested(input, ArrayList.class);
        // field56 to field60 are five Payload116 values. Each is two strings by its serializer
        // here, ten strings in all.
        instance.field56 = registry.readNested(input, Payload116.class);
        instance.field57 = registry.readNested(input, Payload116.class);
        instance.field58 = registry.readNested(input, Payload116.class);
        instance.field59 = registry.readNested(input, Payload116.class);
        instance.field60 = registry.readNested(input, Payload116.class);
        // field61 is given Payload120.class, whose serializer reads two strings, a long, a
        // boolean, a nested Payload116 and two lists.
        instance.field61 = registry.readNested(input, Payload120.class);
        // field62, a string, and field63, a list, follow the deepest nested value and come before
        // the final int.
        instance.field62 = input.readString();
        instance.field63 = registry.readNested(input, ArrayList.class);
        // field64 is the last value of the record. Reading it correctly confirms only that
        // everything before it had a matching width.
        instance.field64 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload95 instance) {
        // write walks the same 64 fields, field1 to field64, with matching calls; for example
        // field5 and field6 go through writeLong here because read takes them with readLong.
        output.writeBoolean(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeLong(instance.field5);
        output.writeLong(instance.field6);
        output.writeFloat(instance.field7);
        output.writeFloat(instance.field8);
        output.writeInt(instance.field9);
        output.writeInt(instance.field10);
        output.writeString(instance.field11);
        output.writeInt(instance.field12);
        output.writeInt(instance.field13);
        output.writeInt(instance.field14);
        output.writeInt(instance.field15);
        output.writeBoolean(instance.field16);
        output.writeBoolean(instance.field17);
        output.writeString(instance.field18);
        output.writeInt(instance.field19);
        output.writeInt(instance.field20);
        output.writeInt(instance.field21);
        output.writeInt(instance.field22);
        output.writeInt(instance.field23);
        output.writeInt(instance.field24);
        output.writeInt(instance.field25);
        output.writeLong(instance.field26);
        output.writeInt(instance.field27);
        output.writeFloat(instance.field28);
        output.writeDouble(instance.field29);
        output.writeFloat(instance.field30);
        output.writeBoolean(instance.field31);
        output.writeInt(instance.field32);
        output.writeInt(instance.field33);
        output.writeInt(instance.field34);
        output.writeLong(instance.field35);
        output.writeDouble(instance.field36);
        output.writeDouble(instance.field37);
        output.writeBoolean(instance.field38);
        output.writeBoolean(instance.field39);
        output.writeLong(instance.field40);
        output.writeBoolean(instance.field41);
        output.writeLong(instance.field42);
        output.writeLong(instance.field43);
        // field44 is handed to writeNested with Payload85.class to mirror the readNested call on
        // the read side; naming a different class on either side would misalign every field after
        // it.
        registry.writeNested(output, instance.field44, Payload85.class);
        output.writeFloat(instance.field45);
        output.writeFloat(instance.field46);
        output.writeFloat(instance.field47);
        output.writeFloat(instance.field48);
        // The seven nested writes here name the same classes, in the same sequence, as the reads
        // of field49 to field55.
        registry.writeNested(output, instance.field49, DisplayOptions.class);
        registry.writeNested(output, instance.field50, ArrayList.class);
        registry.writeNested(output, instance.field51, int[].class);
        registry.writeNested(output, instance.field52, Payload17.class);
        registry.writeNested(output, instance.field53, Payload6.class);
        registry.writeNested(output, instance.field54, ArrayList.class);
        registry.writeNested(output, instance.field55, ArrayList.class);
        // field56 to field60 are written as Payload116 five times, to match the five Payload116
        // reads.
        registry.writeNested(output, instance.field56, Payload116.class);
        registry.writeNested(output, instance.field57, Payload116.class);
        registry.writeNested(output, instance.field58, Payload116.class);
        registry.writeNested(output, instance.field59, Payload116.class);
        registry.writeNested(output, instance.field60, Payload116.class);
        registry.writeNested(output, instance.field61, Payload120.class);
        output.writeString(instance.field62);
        registry.writeNested(output, instance.field63, ArrayList.class);
        output.writeInt(instance.field64);
      }
    });
    // Payload96 is two ints.
    registry.registerSerializer(Payload96.class, new Serializer<Payload96>() {
      @Override
      public Payload96 read(TypeRegistry registry, DataInput input, Class<Payload96> type) {
        Payload96 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload96 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload97 is a single string.
    registry.registerSerializer(Payload97.class, new Serializer<Payload97>() {
      @Override
      public Payload97 read(TypeRegistry registry, DataInput input, Class<Payload97> type) {
        Payload97 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload97 instance) {
        output.writeString(instance.field1);
      }
    });
    // Payload98 is three ints, two booleans and a final ArrayList.
    registry.registerSerializer(Payload98.class, new Serializer<Payload98>() {
      @Override
      public Payload98 read(TypeRegistry registry, DataInput input, Class<Payload98> type) {
        Payload98 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        // The list is the last field, so its nested read closes the record.
        instance.field6 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload98 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
        registry.writeNested(output, instance.field6, ArrayList.class);
      }
    });
    // Payload99 is three ints and a float.
    registry.registerSerializer(Payload99.class, new Serializer<Payload99>() {
      @Override
      public Payload99 read(TypeRegistry registry, DataInput input, Class<Payload99> type) {
        Payload99 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload99 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeFloat(instance.field4);
      }
    });
    // Payload100 is a string then an ArrayList.
    registry.registerSerializer(Payload100.class, new Serializer<Payload100>() {
      @Override
      public Payload100 read(TypeRegistry registry, DataInput input, Class<Payload100> type) {
        Payload100 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload100 instance) {
        output.writeString(instance.field1);
        registry.writeNested(output, instance.field2, ArrayList.class);
      }
    });
    // Payload101 is two ints.
    registry.registerSerializer(Payload101.class, new Serializer<Payload101>() {
      @Override
      public Payload101 read(TypeRegistry registry, DataInput input, Class<Payload101> type) {
        Payload101 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload101 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // IntValue is a single int in value.
    registry.registerSerializer(IntValue.class, new Serializer<IntValue>() {
      @Override
      public IntValue read(TypeRegistry registry, DataInput input, Class<IntValue> type) {
        IntValue instance = registry.newInstance(type);
        instance.value = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, IntValue instance) {
        output.writeInt(instance.value);
      }
    });
    // ResourceIndex.Span is start and end as ints. A span from 10 to 25 goes out as 10, 25.
    registry.registerSerializer(ResourceIndex.Span.class, new Serializer<ResourceIndex.Span>() {
      @Override
      public ResourceIndex.Span read(TypeRegistry registry, DataInput input, Class<ResourceIndex.Span> type) {
        ResourceIndex.Span instance = registry.newInstance(type);
        instance.start = input.readInt();
        instance.end = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ResourceIndex.Span instance) {
        output.writeInt(instance.start);
        output.writeInt(instance.end);
      }
    });
    // IntPairFlag is first and second as ints, then flag as a boolean.
    registry.registerSerializer(IntPairFlag.class, new Serializer<IntPairFlag>() {
      @Override
      public IntPairFlag read(TypeRegistry registry, DataInput input, Class<IntPairFlag> type) {
        IntPairFlag instance = registry.newInstance(type);
        instance.first = input.readInt();
        instance.second = input.readInt();
        instance.flag = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, IntPairFlag instance) {
        output.writeInt(instance.first);
        output.writeInt(instance.second);
        output.writeBoolean(instance.flag);
      }
    });
    // Payload102 is a single int.
    registry.registerSerializer(Payload102.class, new Serializer<Payload102>() {
      @Override
      public Payload102 read(TypeRegistry registry, DataInput input, Class<Payload102> type) {
        Payload102 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload102 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload103 is 20 fields: mostly ints, one boolean at field3, an ArrayList at field11 and an
    // int array at field16.
    registry.registerSerializer(Payload103.class, new Serializer<Payload103>() {
      @Override
      public Payload103 read(TypeRegistry registry, DataInput input, Class<Payload103> type) {
        Payload103 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        instance.field8 = input.readInt();
        instance.field9 = input.readInt();
        instance.field10 = input.readInt();
        // field11, the list, and field16, the int array, split the int runs; each later int is
        // found only after the nested value before it has been consumed.
        instance.field11 = registry.readNested(input, ArrayList.class);
        instance.field12 = input.readInt();
        instance.field13 = input.readInt();
        instance.field14 = input.readInt();
        instance.field15 = input.readInt();
        // field16 is given int[].class, the int array class registered at the top of this method.
        instance.field16 = registry.readNested(input, int[].class);
        instance.field17 = input.readInt();
        instance.field18 = input.readInt();
        instance.field19 = input.readInt();
        instance.field20 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload103 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
        output.writeInt(instance.field8);
        output.writeInt(instance.field9);
        output.writeInt(instance.field10);
        // The list and the int array are written at the same positions as they are read, eleventh
        // and sixteenth.
        registry.writeNested(output, instance.field11, ArrayList.class);
        output.writeInt(instance.field12);
        output.writeInt(instance.field13);
        output.writeInt(instance.field14);
        output.writeInt(instance.field15);
        registry.writeNested(output, instance.field16, int[].class);
        output.writeInt(instance.field17);
        output.writeInt(instance.field18);
        output.writeInt(instance.field19);
        output.writeInt(instance.field20);
      }
    });
    // Payload104 is a long, a string and two ArrayLists.
    registry.registerSerializer(Payload104.class, new Serializer<Payload104>() {
      @Override
      public Payload104 read(TypeRegistry registry, DataInput input, Class<Payload104> type) {
        Payload104 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        instance.field2 = input.readString();
        instance.field3 = registry.readNested(input, ArrayList.class);
        instance.field4 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload104 instance) {
        output.writeLong(instance.field1);
        output.writeString(instance.field2);
        registry.writeNested(output, instance.field3, ArrayList.class);
        registry.writeNested(output, instance.field4, ArrayList.class);
      }
    });
    // Payload105 is a single int.
    registry.registerSerializer(Payload105.class, new Serializer<Payload105>() {
      @Override
      public Payload105 read(TypeRegistry registry, DataInput input, Class<Payload105> type) {
        Payload105 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload105 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload106 is a single int.
    registry.registerSerializer(Payload106.class, new Serializer<Payload106>() {
      @Override
      public Payload106 read(TypeRegistry registry, DataInput input, Class<Payload106> type) {
        Payload106 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload106 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload107 is a single string.
    registry.registerSerializer(Payload107.class, new Serializer<Payload107>() {
      @Override
      public Payload107 read(TypeRegistry registry, DataInput input, Class<Payload107> type) {
        Payload107 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload107 instance) {
        output.writeString(instance.field1);
      }
    });
    // Frame is x, y, width, height, originX and originY as ints, then visible as a boolean. It is
    // distinct from FrameSet.Frame, which has four ints and a long.
    registry.registerSerializer(Frame.class, new Serializer<Frame>() {
      @Override
      public Frame read(TypeRegistry registry, DataInput input, Class<Frame> type) {
        Frame instance = registry.newInstance(type);
        instance.x = input.readInt();
        instance.y = input.readInt();
        instance.width = input.readInt();
        instance.height = input.readInt();
        // originX and originY come after the size fields. A 16 by 16 frame at (0, 0) with origin
        // (8, 8) goes out as 0, 0, 16, 16, 8, 8, then the flag.
        instance.originX = input.readInt();
        instance.originY = input.readInt();
        instance.visible = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Frame instance) {
        output.writeInt(instance.x);
        output.writeInt(instance.y);
        output.writeInt(instance.width);
        output.writeInt(instance.height);
        output.writeInt(instance.originX);
        output.writeInt(instance.originY);
        output.writeBoolean(instance.visible);
      }
    });
    // Payload108 is five nested Payload116 values followed by an int.
    registry.registerSerializer(Payload108.class, new Serializer<Payload108>() {
      @Override
      public Payload108 read(TypeRegistry registry, DataInput input, Class<Payload108> type) {
        Payload108 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, Payload116.class);
        instance.field2 = registry.readNested(input, Payload116.class);
        instance.field3 = registry.readNested(input, Payload116.class);
        instance.field4 = registry.readNested(input, Payload116.class);
        instance.field5 = registry.readNested(input, Payload116.class);
        // field6 is read only after all five nested Payload116 values, ten strings in total, have
        // been consumed.
        instance.field6 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload108 instance) {
        registry.writeNested(output, instance.field1, Payload116.class);
        registry.writeNested(output, instance.field2, Payload116.class);
        registry.writeNested(output, instance.field3, Payload116.class);
        registry.writeNested(output, instance.field4, Payload116.class);
        registry.writeNested(output, instance.field5, Payload116.class);
        output.writeInt(instance.field6);
      }
    });
    // Payload109 is a single boolean.
    registry.registerSerializer(Payload109.class, new Serializer<Payload109>() {
      @Override
      public Payload109 read(TypeRegistry registry, DataInput input, Class<Payload109> type) {
        Payload109 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload109 instance) {
        output.writeBoolean(instance.field1);
      }
    });
    // ItemCount is amount as an int then stackable as a boolean.
    registry.registerSerializer(ItemCount.class, new Serializer<ItemCount>() {
      @Override
      public ItemCount read(TypeRegistry registry, DataInput input, Class<ItemCount> type) {
        ItemCount instance = registry.newInstance(type);
        instance.amount = input.readInt();
        instance.stackable = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ItemCount instance) {
        output.writeInt(instance.amount);
        output.writeBoolean(instance.stackable);
      }
    });
    // Margins is scale as a float, then left, top, right and bottom as ints.
    registry.registerSerializer(Margins.class, new Serializer<Margins>() {
      @Override
      public Margins read(TypeRegistry registry, DataInput input, Class<Margins> type) {
        Margins instance = registry.newInstance(type);
        // scale is read first. A scale of 1.5 with edges 4, 2, 4, 2 goes out as 1.5, 4, 2, 4, 2.
        instance.scale = input.readFloat();
        instance.left = input.readInt();
        instance.top = input.readInt();
        instance.right = input.readInt();
        instance.bottom = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Margins instance) {
        output.writeFloat(instance.scale);
        output.writeInt(instance.left);
        output.writeInt(instance.top);
        output.writeInt(instance.right);
        output.writeInt(instance.bottom);
      }
    });
    // Payload2 is four ints. It is the element class of the Payload2[] registered at the top of
    // this method and used by Payload66.
    registry.registerSerializer(Payload2.class, new Serializer<Payload2>() {
      @Override
      public Payload2 read(TypeRegistry registry, DataInput input, Class<Payload2> type) {
        Payload2 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload2 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
      }
    });
    // Payload110 is a single int.
    registry.registerSerializer(Payload110.class, new Serializer<Payload110>() {
      @Override
      public Payload110 read(TypeRegistry registry, DataInput input, Class<Payload110> type) {
        Payload110 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload110 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload111 is two ints and a boolean.
    registry.registerSerializer(Payload111.class, new Serializer<Payload111>() {
      @Override
      public Payload111 read(TypeRegistry registry, DataInput input, Class<Payload111> type) {
        Payload111 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload111 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // SlotState is index as an int then enabled as a boolean.
    registry.registerSerializer(SlotState.class, new Serializer<SlotState>() {
      @Override
      public SlotState read(TypeRegistry registry, DataInput input, Class<SlotState> type) {
        SlotState instance = registry.newInstance(type);
        instance.index = input.readInt();
        instance.enabled = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, SlotState instance) {
        output.writeInt(instance.index);
        output.writeBoolean(instance.enabled);
      }
    });
    // Payload1 is long, boolean, int, long, int. It is the element class of the Payload1[] used by
    // Payload132 and Payload139.
    registry.registerSerializer(Payload1.class, new Serializer<Payload1>() {
      @Override
      public Payload1 read(TypeRegistry registry, DataInput input, Class<Payload1> type) {
        Payload1 instance = registry.newInstance(type);
        // For field1=500, field2=true, field3=3, field4=700 and field5=9, the stream holds 500,
        // true, 3, 700, 9; the two longs sit at the first and fourth positions.
        instance.field1 = input.readLong();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readInt();
        instance.field4 = input.readLong();
        instance.field5 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload1 instance) {
        output.writeLong(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeInt(instance.field3);
        output.writeLong(instance.field4);
        output.writeInt(instance.field5);
      }
    });
    // Payload112 is nine ints, a boolean and a nested Payload17.
    registry.registerSerializer(Payload112.class, new Serializer<Payload112>() {
      @Override
      public Payload112 read(TypeRegistry registry, DataInput input, Class<Payload112> type) {
        Payload112 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        instance.field8 = input.readInt();
        instance.field9 = input.readInt();
        instance.field10 = input.readBoolean();
        // field11 is given Payload17.class, whose serializer reads nine values mixing ints and
        // floats, so it closes the record.
        instance.field11 = registry.readNested(input, Payload17.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload112 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
        output.writeInt(instance.field8);
        output.writeInt(instance.field9);
        output.writeBoolean(instance.field10);
        registry.writeNested(output, instance.field11, Payload17.class);
      }
    });
    // Payload113 is a single string.
    registry.registerSerializer(Payload113.class, new Serializer<Payload113>() {
      @Override
      public Payload113 read(TypeRegistry registry, DataInput input, Class<Payload113> type) {
        Payload113 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload113 instance) {
        output.writeString(instance.field1);
      }
    });
    // Payload114 is a single boolean.
    registry.registerSerializer(Payload114.class, new Serializer<Payload114>() {
      @Override
      public Payload114 read(TypeRegistry registry, DataInput input, Class<Payload114> type) {
        Payload114 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload114 instance) {
        output.writeBoolean(instance.field1);
      }
    });
    // Payload115 is two strings and a long, the same shape as Record2.
    registry.registerSerializer(Payload115.class, new Serializer<Payload115>() {
      @Override
      public Payload115 read(TypeRegistry registry, DataInput input, Class<Payload115> type) {
        Payload115 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload115 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeLong(instance.field3);
      }
    });
    // Payload116 is two strings. Payload95 nests five of them, Payload108 five and Payload120 one,
    // so changing this layout affects all three.
    registry.registerSerializer(Payload116.class, new Serializer<Payload116>() {
      @Override
      public Payload116 read(TypeRegistry registry, DataInput input, Class<Payload116> type) {
        Payload116 instance = registry.newInstance(type);
        // field1 is read before field2; because both are strings, only this sequence keeps them
        // apart.
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload116 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
      }
    });
    // Payload117 is a single boolean.
    registry.registerSerializer(Payload117.class, new Serializer<Payload117>() {
      @Override
      public Payload117 read(TypeRegistry registry, DataInput input, Class<Payload117> type) {
        Payload117 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload117 instance) {
        output.writeBoolean(instance.field1);
      }
    });
    // EmptyMarker18 is registered by class only.
    registry.registerType(EmptyMarker18.class);
    // ResourceIndex holds its sections as one ArrayList; the ResourceIndex.Section serializer
    // earlier in this method reads a name, four lists and two longs.
    registry.registerSerializer(ResourceIndex.class, new Serializer<ResourceIndex>() {
      @Override
      public ResourceIndex read(TypeRegistry registry, DataInput input, Class<ResourceIndex> type) {
        ResourceIndex instance = registry.newInstance(type);
        instance.sections = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ResourceIndex instance) {
        registry.writeNested(output, instance.sections, ArrayList.class);
      }
    });
    // TextHolder2 is a single string in text, the same shape as TextHolder and TextValue.
    registry.registerSerializer(TextHolder2.class, new Serializer<TextHolder2>() {
      @Override
      public TextHolder2 read(TypeRegistry registry, DataInput input, Class<TextHolder2> type) {
        TextHolder2 instance = registry.newInstance(type);
        instance.text = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, TextHolder2 instance) {
        output.writeString(instance.text);
      }
    });
    // Payload118 is six ints followed by two booleans.
    registry.registerSerializer(Payload118.class, new Serializer<Payload118>() {
      @Override
      public Payload118 read(TypeRegistry registry, DataInput input, Class<Payload118> type) {
        Payload118 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        instance.field5 = input.readInt();
        instance.field6 = input.readInt();
        instance.field7 = input.readBoolean();
        instance.field8 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload118 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
        output.writeInt(instance.field5);
        output.writeInt(instance.field6);
        output.writeBoolean(instance.field7);
        output.writeBoolean(instance.field8);
      }
    });
    // Payload119 is two ints.
    registry.registerSerializer(Payload119.class, new Serializer<Payload119>() {
      @Override
      public Payload119 read(TypeRegistry registry, DataInput input, Class<Payload119> type) {
        Payload119 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload119 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // SaveData.Slot is id as an int, time as a long, active as a boolean, index as an int, size as
    // a long and count as an int.
    registry.registerSerializer(SaveData.Slot.class, new Serializer<SaveData.Slot>() {
      @Override
      public SaveData.Slot read(TypeRegistry registry, DataInput input, Class<SaveData.Slot> type) {
        SaveData.Slot instance = registry.newInstance(type);
        instance.id = input.readInt();
        // time and size are longs while id, index and count are ints; each must keep its own
        // width-matching call on both sides.
        instance.time = input.readLong();
        instance.active = input.readBoolean();
        instance.index = input.readInt();
        instance.size = input.readLong();
        instance.count = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, SaveData.Slot instance) {
        output.writeInt(instance.id);
        output.writeLong(instance.time);
        output.writeBoolean(instance.active);
        output.writeInt(instance.index);
        output.writeLong(instance.size);
        output.writeInt(instance.count);
      }
    });
    // Payload120 is two strings, a long, a boolean, a nested Payload116 and two ArrayLists.
    // Payload46 and Payload95 embed it.
    registry.registerSerializer(Payload120.class, new Serializer<Payload120>() {
      @Override
      public Payload120 read(TypeRegistry registry, DataInput input, Class<Payload120> type) {
        Payload120 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readLong();
        instance.field4 = input.readBoolean();
        // field5 is given Payload116.class, so two strings come next on the stream before the two
        // lists.
        instance.field5 = registry.readNested(input, Payload116.class);
        instance.field6 = registry.readNested(input, ArrayList.class);
        instance.field7 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload120 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeLong(instance.field3);
        output.writeBoolean(instance.field4);
        registry.writeNested(output, instance.field5, Payload116.class);
        registry.writeNested(output, instance.field6, ArrayList.class);
        registry.writeNested(output, instance.field7, ArrayList.class);
      }
    });
    // Payload121 is two longs.
    registry.registerSerializer(Payload121.class, new Serializer<Payload121>() {
      @Override
      public Payload121 read(TypeRegistry registry, DataInput input, Class<Payload121> type) {
        Payload121 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        instance.field2 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload121 instance) {
        output.writeLong(instance.field1);
        output.writeLong(instance.field2);
      }
    });
    // Payload122 is two ints.
    registry.registerSerializer(Payload122.class, new Serializer<Payload122>() {
      @Override
      public Payload122 read(TypeRegistry registry, DataInput input, Class<Payload122> type) {
        Payload122 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload122 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload123 is a boolean then an int, the same shape as StateHolder2.
    registry.registerSerializer(Payload123.class, new Serializer<Payload123>() {
      @Override
      public Payload123 read(TypeRegistry registry, DataInput input, Class<Payload123> type) {
        Payload123 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload123 instance) {
        output.writeBoolean(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload124 is a single boolean.
    registry.registerSerializer(Payload124.class, new Serializer<Payload124>() {
      @Override
      public Payload124 read(TypeRegistry registry, DataInput input, Class<Payload124> type) {
        Payload124 instance = registry.newInstance(type);
        instance.field1 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload124 instance) {
        output.writeBoolean(instance.field1);
      }
    });
    // FlagHolder is a single boolean in value.
    registry.registerSerializer(FlagHolder.class, new Serializer<FlagHolder>() {
      @Override
      public FlagHolder read(TypeRegistry registry, DataInput input, Class<FlagHolder> type) {
        FlagHolder instance = registry.newInstance(type);
        instance.value = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, FlagHolder instance) {
        output.writeBoolean(instance.value);
      }
    });
    // Payload125 is a single float.
    registry.registerSerializer(Payload125.class, new Serializer<Payload125>() {
      @Override
      public Payload125 read(TypeRegistry registry, DataInput input, Class<Payload125> type) {
        Payload125 instance = registry.newInstance(type);
        instance.field1 = input.readFloat();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload125 instance) {
        output.writeFloat(instance.field1);
      }
    });
    // Payload126 is a single int.
    registry.registerSerializer(Payload126.class, new Serializer<Payload126>() {
      @Override
      public Payload126 read(TypeRegistry registry, DataInput input, Class<Payload126> type) {
        Payload126 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload126 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload127 is a string, three booleans, two strings, a boolean, a string, two longs and
    // three ints, 13 fields.
    registry.registerSerializer(Payload127.class, new Serializer<Payload127>() {
      @Override
      public Payload127 read(TypeRegistry registry, DataInput input, Class<Payload127> type) {
        Payload127 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readBoolean();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        // field5, field6 and field8 are strings separated by a boolean; the boolean at field7 must
        // stay between field6 and field8 on both sides.
        instance.field5 = input.readString();
        instance.field6 = input.readString();
        instance.field7 = input.readBoolean();
        instance.field8 = input.readString();
        // field9 and field10 are longs, followed by three ints that end the record.
        instance.field9 = input.readLong();
        instance.field10 = input.readLong();
        instance.field11 = input.readInt();
        instance.field12 = input.readInt();
        instance.field13 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload127 instance) {
        output.writeString(instance.field1);
        output.writeBoolean(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeString(instance.field5);
        output.writeString(instance.field6);
        output.writeBoolean(instance.field7);
        output.writeString(instance.field8);
        output.writeLong(instance.field9);
        output.writeLong(instance.field10);
        output.writeInt(instance.field11);
        output.writeInt(instance.field12);
        output.writeInt(instance.field13);
      }
    });
    // Payload128 is a single ArrayList.
    registry.registerSerializer(Payload128.class, new Serializer<Payload128>() {
      @Override
      public Payload128 read(TypeRegistry registry, DataInput input, Class<Payload128> type) {
        Payload128 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload128 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload129 is a single ArrayList.
    registry.registerSerializer(Payload129.class, new Serializer<Payload129>() {
      @Override
      public Payload129 read(TypeRegistry registry, DataInput input, Class<Payload129> type) {
        Payload129 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload129 instance) {
        registry.writeNested(output, instance.field1, ArrayList.class);
      }
    });
    // Payload130 is two strings and a boolean.
    registry.registerSerializer(Payload130.class, new Serializer<Payload130>() {
      @Override
      public Payload130 read(TypeRegistry registry, DataInput input, Class<Payload130> type) {
        Payload130 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload130 instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
      }
    });
    // EntryList holds one ArrayList in items.
    registry.registerSerializer(EntryList.class, new Serializer<EntryList>() {
      @Override
      public EntryList read(TypeRegistry registry, DataInput input, Class<EntryList> type) {
        EntryList instance = registry.newInstance(type);
        instance.items = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, EntryList instance) {
        registry.writeNested(output, instance.items, ArrayList.class);
      }
    });
    // Payload131 is three ints and two booleans.
    registry.registerSerializer(Payload131.class, new Serializer<Payload131>() {
      @Override
      public Payload131 read(TypeRegistry registry, DataInput input, Class<Payload131> type) {
        Payload131 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload131 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
      }
    });
    // House is two strings, three booleans, two ints and a long.
    registry.registerSerializer(House.class, new Serializer<House>() {
      @Override
      public House read(TypeRegistry registry, DataInput input, Class<House> type) {
        House instance = registry.newInstance(type);
        instance.field1 = input.readString();
        instance.field2 = input.readString();
        instance.field3 = input.readBoolean();
        instance.field4 = input.readBoolean();
        instance.field5 = input.readBoolean();
        instance.field6 = input.readInt();
        instance.field7 = input.readInt();
        // field8 is the only long and comes last; with field6=2 and field7=3 before it, the stream
        // ends 2, 3 and then that long.
        instance.field8 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, House instance) {
        output.writeString(instance.field1);
        output.writeString(instance.field2);
        output.writeBoolean(instance.field3);
        output.writeBoolean(instance.field4);
        output.writeBoolean(instance.field5);
        output.writeInt(instance.field6);
        output.writeInt(instance.field7);
        output.writeLong(instance.field8);
      }
    });
    // Payload132 is two Payload1 arrays followed by an int.
    registry.registerSerializer(Payload132.class, new Serializer<Payload132>() {
      @Override
      public Payload132 read(TypeRegistry registry, DataInput input, Class<Payload132> type) {
        Payload132 instance = registry.newInstance(type);
        // Both arrays are given Payload1[].class, so only their position tells field1 from field2;
        // swapping them on one side would exchange the arrays without any error.
        instance.field1 = registry.readNested(input, Payload1[].class);
        instance.field2 = registry.readNested(input, Payload1[].class);
        instance.field3 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload132 instance) {
        registry.writeNested(output, instance.field1, Payload1[].class);
        registry.writeNested(output, instance.field2, Payload1[].class);
        output.writeInt(instance.field3);
      }
    });
    // Payload133 is a single long.
    registry.registerSerializer(Payload133.class, new Serializer<Payload133>() {
      @Override
      public Payload133 read(TypeRegistry registry, DataInput input, Class<Payload133> type) {
        Payload133 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload133 instance) {
        output.writeLong(instance.field1);
      }
    });
    // SaveData.Entry has the same first six fields, in the same sequence and types, as
    // SaveData.Slot, then adds visible and locked as booleans.
    registry.registerSerializer(SaveData.Entry.class, new Serializer<SaveData.Entry>() {
      @Override
      public SaveData.Entry read(TypeRegistry registry, DataInput input, Class<SaveData.Entry> type) {
        SaveData.Entry instance = registry.newInstance(type);
        instance.id = input.readInt();
        instance.time = input.readLong();
        instance.active = input.readBoolean();
        instance.index = input.readInt();
        instance.size = input.readLong();
        instance.count = input.readInt();
        // visible and locked are the two extra booleans that make an Entry longer than a Slot;
        // they must stay at the end on both sides.
        instance.visible = input.readBoolean();
        instance.locked = input.readBoolean();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, SaveData.Entry instance) {
        output.writeInt(instance.id);
        output.writeLong(instance.time);
        output.writeBoolean(instance.active);
        output.writeInt(instance.index);
        output.writeLong(instance.size);
        output.writeInt(instance.count);
        output.writeBoolean(instance.visible);
        output.writeBoolean(instance.locked);
      }
    });
    // Payload134 is a single string.
    registry.registerSerializer(Payload134.class, new Serializer<Payload134>() {
      @Override
      public Payload134 read(TypeRegistry registry, DataInput input, Class<Payload134> type) {
        Payload134 instance = registry.newInstance(type);
        instance.field1 = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload134 instance) {
        output.writeString(instance.field1);
      }
    });
    // ItemList3 holds one ArrayList in items.
    registry.registerSerializer(ItemList3.class, new Serializer<ItemList3>() {
      @Override
      public ItemList3 read(TypeRegistry registry, DataInput input, Class<ItemList3> type) {
        ItemList3 instance = registry.newInstance(type);
        instance.items = registry.readNested(input, ArrayList.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, ItemList3 instance) {
        registry.writeNested(output, instance.items, ArrayList.class);
      }
    });
    // RenderOptions.IndexData is two int arrays, indices then offsets. RenderOptions reaches it
    // through readNested.
    registry.registerSerializer(RenderOptions.IndexData.class, new Serializer<RenderOptions.IndexData>() {
      @Override
      public RenderOptions.IndexData read(TypeRegistry registry, DataInput input, Class<RenderOptions.IndexData> type) {
        RenderOptions.IndexData instance = registry.newInstance(type);
        // arrayType is declared as a raw Class, so readNested's result carries no static type and
        // each field needs the (int[]) cast; the one Class value serves both arrays.
        Class arrayType = int[].class;
        // indices is read before offsets to match write. With indices {0, 1, 2} and offsets {0,
        // 3}, the whole first array precedes the second on the stream.
        instance.indices = (int[]) registry.readNested(input, arrayType);
        instance.offsets = (int[]) registry.readNested(input, arrayType);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, RenderOptions.IndexData instance) {
        // indices is copied into a local first and written before offsets, and both arrays go
        // through the same raw int[] class value as in read.
        int[] indices = instance.indices;
        Class arrayType = int[].class;
        registry.writeNested(output, indices, arrayType);
        registry.writeNested(output, instance.offsets, arrayType);
      }
    });
    // Payload135 is four ints.
    registry.registerSerializer(Payload135.class, new Serializer<Payload135>() {
      @Override
      public Payload135 read(TypeRegistry registry, DataInput input, Class<Payload135> type) {
        Payload135 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        instance.field4 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload135 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
        output.writeInt(instance.field4);
      }
    });
    // Payload136 is two ints.
    registry.registerSerializer(Payload136.class, new Serializer<Payload136>() {
      @Override
      public Payload136 read(TypeRegistry registry, DataInput input, Class<Payload136> type) {
        Payload136 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload136 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload137 is a single int.
    registry.registerSerializer(Payload137.class, new Serializer<Payload137>() {
      @Override
      public Payload137 read(TypeRegistry registry, DataInput input, Class<Payload137> type) {
        Payload137 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload137 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload138 is a single int.
    registry.registerSerializer(Payload138.class, new Serializer<Payload138>() {
      @Override
      public Payload138 read(TypeRegistry registry, DataInput input, Class<Payload138> type) {
        Payload138 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload138 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload139 is one array given as Payload1[].class, whose elements follow Payload1's long,
    // boolean, int, long, int layout.
    registry.registerSerializer(Payload139.class, new Serializer<Payload139>() {
      @Override
      public Payload139 read(TypeRegistry registry, DataInput input, Class<Payload139> type) {
        Payload139 instance = registry.newInstance(type);
        instance.field1 = registry.readNested(input, Payload1[].class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload139 instance) {
        registry.writeNested(output, instance.field1, Payload1[].class);
      }
    });
    // EmptyMarker17 is registered by class only.
    registry.registerType(EmptyMarker17.class);
    // Payload140 is a long followed by two nested Payload33 values, each six ArrayLists.
    registry.registerSerializer(Payload140.class, new Serializer<Payload140>() {
      @Override
      public Payload140 read(TypeRegistry registry, DataInput input, Class<Payload140> type) {
        Payload140 instance = registry.newInstance(type);
        instance.field1 = input.readLong();
        // field2 and field3 are both given Payload33.class, so twelve nested lists in total follow
        // the leading long.
        instance.field2 = registry.readNested(input, Payload33.class);
        instance.field3 = registry.readNested(input, Payload33.class);
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload140 instance) {
        output.writeLong(instance.field1);
        registry.writeNested(output, instance.field2, Payload33.class);
        registry.writeNested(output, instance.field3, Payload33.class);
      }
    });
    // StateHolder2 is enabled as a boolean then count as an int, the reverse of StateHolder's
    // int-first layout.
    registry.registerSerializer(StateHolder2.class, new Serializer<StateHolder2>() {
      @Override
      public StateHolder2 read(TypeRegistry registry, DataInput input, Class<StateHolder2> type) {
        StateHolder2 instance = registry.newInstance(type);
        // enabled is read first. enabled=true with count=4 goes out as true, 4, and must come back
        // in that order.
        instance.enabled = input.readBoolean();
        instance.count = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, StateHolder2 instance) {
        output.writeBoolean(instance.enabled);
        output.writeInt(instance.count);
      }
    });
    // Payload141 is two ints.
    registry.registerSerializer(Payload141.class, new Serializer<Payload141>() {
      @Override
      public Payload141 read(TypeRegistry registry, DataInput input, Class<Payload141> type) {
        Payload141 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload141 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
      }
    });
    // Payload142 is three ints.
    registry.registerSerializer(Payload142.class, new Serializer<Payload142>() {
      @Override
      public Payload142 read(TypeRegistry registry, DataInput input, Class<Payload142> type) {
        Payload142 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        instance.field2 = input.readInt();
        instance.field3 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload142 instance) {
        output.writeInt(instance.field1);
        output.writeInt(instance.field2);
        output.writeInt(instance.field3);
      }
    });
    // Payload143 is a single int.
    registry.registerSerializer(Payload143.class, new Serializer<Payload143>() {
      @Override
      public Payload143 read(TypeRegistry registry, DataInput input, Class<Payload143> type) {
        Payload143 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload143 instance) {
        output.writeInt(instance.field1);
      }
    });
    // IntRect is left, top, right and bottom as ints. A rectangle from (1, 2) to (11, 22) goes out
    // as 1, 2, 11, 22.
    registry.registerSerializer(IntRect.class, new Serializer<IntRect>() {
      @Override
      public IntRect read(TypeRegistry registry, DataInput input, Class<IntRect> type) {
        IntRect instance = registry.newInstance(type);
        instance.left = input.readInt();
        instance.top = input.readInt();
        instance.right = input.readInt();
        instance.bottom = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, IntRect instance) {
        output.writeInt(instance.left);
        output.writeInt(instance.top);
        output.writeInt(instance.right);
        output.writeInt(instance.bottom);
      }
    });
    // TextValue is a single string in text.
    registry.registerSerializer(TextValue.class, new Serializer<TextValue>() {
      @Override
      public TextValue read(TypeRegistry registry, DataInput input, Class<TextValue> type) {
        TextValue instance = registry.newInstance(type);
        instance.text = input.readString();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, TextValue instance) {
        output.writeString(instance.text);
      }
    });
    // Payload144 is a single int.
    registry.registerSerializer(Payload144.class, new Serializer<Payload144>() {
      @Override
      public Payload144 read(TypeRegistry registry, DataInput input, Class<Payload144> type) {
        Payload144 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload144 instance) {
        output.writeInt(instance.field1);
      }
    });
    // Payload145 is a single int, and it is the last registration this method makes.
    registry.registerSerializer(Payload145.class, new Serializer<Payload145>() {
      @Override
      public Payload145 read(TypeRegistry registry, DataInput input, Class<Payload145> type) {
        Payload145 instance = registry.newInstance(type);
        instance.field1 = input.readInt();
        return instance;
      }

      @Override
      public void write(TypeRegistry registry, DataOutput output, Payload145 instance) {
        output.writeInt(instance.field1);
      }
    });
  }
}
