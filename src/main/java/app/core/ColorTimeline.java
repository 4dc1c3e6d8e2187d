/*
 * Keeps an RGB colour track in two arrays: timeline holds the key times and colors holds three
 * floats per key, so key k's colour sits at colors[3k..3k+2]. sampleInto finds the key pair around
 * a time and blends between them linearly. sample writes into one static scratch array shared by
 * every instance, so its result is overwritten by the next sample call anywhere. copyFrom copies
 * both arrays into new ones, and read and write move them through JSON under "colors" and
 * "timeline".
 */
package app.core;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ColorTimeline extends ActiveState {
   private static float[] scratchColor = new float[3];
   private float[] colors = new float[]{1.0F, 1.0F, 1.0F};
   public float[] timeline = new float[]{0.0F};

   // Writes the RGB colour at the given time, interpolated between the surrounding keys.
   public void sampleInto(float time, float[] out, int offset) {
      int length = this.timeline.length;
      int previous = 0;
      int index = 1;

      int next;
      // Scans from index 1 for the first key time later than time; index 0 is never compared, so
      // previous starts at 0. With times {0, 1, 2} and time 1.5, previous ends at 1 and next is 2.
      while(true) {
         next = -1;
         if (index >= length) {
            break;
         }

         if (this.timeline[index] > time) {
            next = index;
            break;
         }

         previous = index;
         ++index;
      }

      float startTime = this.timeline[previous];
      int colorIndex = previous * 3;
      float red = this.colors[colorIndex];
      float green = this.colors[colorIndex + 1];
      float blue = this.colors[colorIndex + 2];
      // No later key exists, so the previous key's colour is held unchanged.
      if (next == -1) {
         out[offset] = red;
         out[offset + 1] = green;
         out[offset + 2] = blue;
      } else {
         // Turns time into a fraction of the gap between the two keys: 1.5 between keys at 1 and 2
         // gives 0.5, halfway between their colours.
         time = (time - startTime) / (this.timeline[next] - startTime);
         colorIndex = next * 3;
         out[offset] = red + (this.colors[colorIndex] - red) * time;
         out[offset + 1] = green + (this.colors[colorIndex + 1] - green) * time;
         out[offset + 2] = blue + (this.colors[colorIndex + 2] - blue) * time;
      }
   }

   public float[] sample(float time) {
      this.sampleInto(time, scratchColor, 0);
      return scratchColor;
   }

   public float[] getColors() {
      return this.colors;
   }

   public float[] getTimeline() {
      return this.timeline;
   }

   public void copyFrom(ColorTimeline other) {
      super.copyFrom(other);
      float[] copy = new float[other.colors.length];
      this.colors = copy;
      System.arraycopy(other.colors, 0, copy, 0, copy.length);
      copy = new float[other.timeline.length];
      this.timeline = copy;
      System.arraycopy(other.timeline, 0, copy, 0, copy.length);
   }

   public void setColors(float[] colors) {
      this.colors = colors;
   }

   @Override
   public void write(Json json) {
      super.write(json);
      json.writeValue("colors", this.colors);
      json.writeValue("timeline", this.timeline);
   }

   public void setTimeline(float[] timeline) {
      this.timeline = timeline;
   }

   @Override
   public void read(Json json, JsonValue value) {
      super.read(json, value);
      this.colors = (float[])json.readValue("colors", float[].class, value);
      this.timeline = (float[])json.readValue("timeline", float[].class, value);
   }
}
