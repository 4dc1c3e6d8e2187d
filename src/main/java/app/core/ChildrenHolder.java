/*
 * Holds an optional set of disposable children and a DataManager made with the holder; dispose
 * disposes each child in iteration order, and does nothing when no children were set.
 */
package app.core;

import com.badlogic.gdx.utils.a_2;

import java.util.Iterator;

public class ChildrenHolder extends GameDataHolder {
   private a_2<? extends DisposableResource> children;
   private DataManager manager = new DataManager();

   @Override
   public void dispose() {
      a_2<? extends DisposableResource> items = this.children;
      if (items != null) {
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            ((DisposableResource)iterator.next()).dispose();
         }
      }

   }

   public DataManager getManager() {
      return this.manager;
   }

   /**
    * Replaces the reference only; children set earlier are not disposed here.
    */
   public void setChildren(a_2<? extends DisposableResource> children) {
      this.children = children;
   }
}
