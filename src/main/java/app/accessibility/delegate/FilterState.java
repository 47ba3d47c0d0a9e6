/*
 * Answers questions about an IconItem that may be null. Each getter starts from a default of -1,
 * null or CameraCommand.EMPTY. An IntegerSetter or ReferenceSetter then copies one source value,
 * chosen by the selector number, into the holder, and only when source is present. Callers set the
 * hidden, disabled and locked flags, and of these only disabled affects isFilter.
 */
package app.accessibility.delegate;

import app.camera.settings.CameraCommand;
import app.camera4.IconItem;

import com.sec.android.app.camera.filter.FilterStorage;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class FilterState {
   public final IconItem source;
   public boolean hidden;
   public boolean disabled;
   public boolean locked;

   public FilterState(IconItem source) {
      this.source = source;
   }

   /**
    * Returns -1 when source is null; getIndexAlt differs only in the selector it passes.
    */
   public final int getIndex() {
      AtomicInteger holder = new AtomicInteger(-1);
      Optional.ofNullable(this.source).ifPresent(new IntegerSetter(holder, 1));
      return holder.get();
   }

   public final int getIndexAlt() {
      AtomicInteger holder = new AtomicInteger(-1);
      Optional.ofNullable(this.source).ifPresent(new IntegerSetter(holder, 0));
      return holder.get();
   }

   public final String getName() {
      AtomicReference ref = new AtomicReference<>(null);
      Optional.ofNullable(this.source).ifPresent(new ReferenceSetter(ref, 1));
      return (String) ref.get();
   }

   public final String getPackageName() {
      AtomicReference ref = new AtomicReference<>(null);
      Optional.ofNullable(this.source).ifPresent(new ReferenceSetter(ref, 0));
      return (String) ref.get();
   }

   public final String getProvider() {
      AtomicReference ref = new AtomicReference<>(null);
      Optional.ofNullable(this.source).ifPresent(new ReferenceSetter(ref, 4));
      return (String) ref.get();
   }

   public final CameraCommand getType() {
      AtomicReference ref = new AtomicReference<>(CameraCommand.EMPTY);
      Optional.ofNullable(this.source).ifPresent(new ReferenceSetter(ref, 6));
      return (CameraCommand) ref.get();
   }

   public final String getId() {
      AtomicReference ref = new AtomicReference<>(null);
      Optional.ofNullable(this.source).ifPresent(new ReferenceSetter(ref, 5));
      return (String) ref.get();
   }

   /**
    * A disabled entry never counts as a filter, whatever its type.
    */
   public boolean isFilter() {
      return !this.disabled && this.getType() == CameraCommand.FILTER;
   }

   /**
    * An entry with an index is valid only for index 0 or 1, so an index of 2 gives false. With no
    * index (-1), it needs the fixed provider string or a library name found in
    * FilterStorage.FILTER_LIBRARY_NAMES, and then type FILTER.
    */
   public boolean isValid() {
      if (this.getIndex() != -1) {
         return this.getIndex() == 0 || this.getIndex() == 1;
      } else {
         String provider = this.getProvider();
         String libraryName = null;
         
         AtomicReference ref = new AtomicReference<>(null);
         Optional.ofNullable(this.source).ifPresent(new ReferenceSetter(ref, 3));
         libraryName = (String) ref.get();

         if (!"com.samsung.android.provider.filterprovider".equals(provider) && !FilterStorage.FILTER_LIBRARY_NAMES.contains(libraryName)) {
            return false;
         }
         return this.getType() == CameraCommand.FILTER;
      }
   }
}
