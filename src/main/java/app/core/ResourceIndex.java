/*
 * Plain data model of an index split into named sections, each with an offset, a size and four
 * lists of start/end spans.
 */
package app.core;

import java.util.List;

public class ResourceIndex {
   public List<Section> sections;

   public static class Span {
      public int start;
      public int end;

      public Span(int start, int end) {
         this.start = start;
         this.end = end;
      }

      public Span() {
      }
   }

   public static class Section {
      public String name;
      public long offset;
      public long size;
      public List<Span> elements;
      public List<Span> extraElements;
      public List<Span> items;
      public List<Span> extraItems;
   }
}
