/*
 * Holds six independently settable lists of Record, five named layers plus an all list. The
 * getters and setters store and return the same list references without copying them, so callers
 * share the lists with this object.
 */
package app.core;

import java.util.List;

public class LayerLists {
   private List<Record> back;
   private List<Record> front;
   private List<Record> bottom;
   private List<Record> middle;
   private List<Record> top;
   /**
    * all is set on its own, and nothing here keeps it in step with the five layer lists; every
    * field is null until its setter runs.
    */
   private List<Record> all;

   public List<Record> getTop() {
      return top;
   }

   public List<Record> getMiddle() {
      return middle;
   }

   public List<Record> getFront() {
      return front;
   }

   public List<Record> getBottom() {
      return bottom;
   }

   public List<Record> getBack() {
      return back;
   }

   public List<Record> getAll() {
      return all;
   }

   public void setTop(List<Record> top) {
      this.top = top;
   }

   public void setMiddle(List<Record> middle) {
      this.middle = middle;
   }

   public void setFront(List<Record> front) {
      this.front = front;
   }

   public void setBottom(List<Record> bottom) {
      this.bottom = bottom;
   }

   public void setBack(List<Record> back) {
      this.back = back;
   }

   public void setAll(List<Record> all) {
      this.all = all;
   }
}
