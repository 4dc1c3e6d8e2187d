/*
 * Merges list fields stored at a raw offset inside two objects, using UnsafeAccess2 to read and
 * write them. recordTime makes the list at the given offset immutable. recordPair puts the merged
 * list back into the first object. The constructor ignores its SchemaInfo and passes null to the
 * base class.
 */
package app.core;

public final class ListFieldMerger extends ListFieldSchema {
    public ListFieldMerger(SchemaInfo info) {
        super(null);
    }

    @Override
    public final void recordTime(Object old, long eventTime) {
        ((RepeatedList<?>)UnsafeAccess2.getObject(old, eventTime)).makeImmutable();
    }

    @Override
    public final void recordPair(Object existingObj, Object obj, long offset) {
        RepeatedList existingList = (RepeatedList)UnsafeAccess2.getObject(existingObj, offset);
        RepeatedList list = (RepeatedList)UnsafeAccess2.getObject(obj, offset);

        int existingSize = existingList.size();
        int size = list.size();

        RepeatedList result;
        // When both lists have items, the incoming list is appended to the existing one, copying
        // the existing list first if it is immutable. For example, an immutable list of 2 and an
        // incoming list of 3 give a copy with capacity 5 holding all 5 items.
        if (existingSize > 0 && size > 0) {
            result = existingList;
            if (!existingList.isMutable()) {
                result = existingList.copyWithCapacity(size + existingSize);
            }
            result.addAll(list);
        } else {
            // If only one list has items, that one is kept. If both are empty, the incoming list
            // is stored.
            result = existingSize > 0 ? existingList : list;
        }

        UnsafeAccess2.putObject(existingObj, offset, result);
    }
}
