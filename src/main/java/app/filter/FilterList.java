/*
 * Holds one untyped ArrayList whose element type depends on how the list is used, and kind selects
 * the constructor's loading and the toString behaviour. onDataSaved collects SefInfo records that
 * writeFiles later writes out. reloadFilters and refresh fill the list with IconItems built from
 * FilterStorage, and findCompatibleTypes reads DecoderEntry registrations. Kind 6 renders
 * PathSegment items in toString. Each accessor casts elements to the type its use expects, so
 * mixing element kinds in one list makes those casts throw ClassCastException.
 */
package app.filter;

import android.graphics.BitmapFactory;
import android.util.Log;

import app.camera.control.SaveDataListener;
import app.camera.settings.CameraCommand;
import app.camera2.FileInfoWriter;
import app.camera4.BaseEntry;
import app.camera4.ShootingModeTable;
import app.camera4.CropBounds;
import app.camera4.IconItem;
import app.recording3.SefInfo;

import com.sec.android.app.camera.filter.FilterInfo3;
import com.sec.android.app.camera.filter.FilterStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;


import path.PathSegment;


public final class FilterList implements SaveDataListener {
    public final int kind;
    public final ArrayList items;

    /**
     * Builds a menu item from stored filter data. Icon and title resources come from the
     * shooting-mode table for the command, then the filter's id, names, key and kind are copied
     * in. paramStrings must hold at least five entries, one per crop-bounds slot.
     */
    public static IconItem createFilterItem(CameraCommand cameraCommand, FilterInfo3 filterInfo3) {
        BaseEntry modeInfo = ShootingModeTable.getModeInfo(cameraCommand);
        IconItem iconItem = new IconItem(cameraCommand, modeInfo.getIconRes(), modeInfo.getTitleRes());
        String[] strArr = filterInfo3.paramStrings;
        String str2 = filterInfo3.fileName;
        iconItem.selectedIndex = filterInfo3.filterId;
        iconItem.title = filterInfo3.setName;
        iconItem.description = filterInfo3.setPrefix;
        iconItem.hint = filterInfo3.filterName;
        iconItem.label = filterInfo3.filterKey;
        int i = filterInfo3.filterKind;
        iconItem.priority = i;
        CropBounds[] cropBoundsArr = iconItem.cropBounds;
        cropBoundsArr[0] = new CropBounds(strArr[0]);
        cropBoundsArr[1] = new CropBounds(strArr[1]);
        cropBoundsArr[2] = new CropBounds(strArr[2]);
        cropBoundsArr[3] = new CropBounds(strArr[3]);
        cropBoundsArr[4] = new CropBounds(strArr[4]);
        // Kinds 3, 4 and 5 carry their own image bytes, which are decoded into the icon bitmap.
        // The same kinds get a subtitle built from the "[MYFILTER]" tag and the file name, while
        // other kinds show the bare file name.
        if (i == 3 || i == 4 || i == 5) {
            byte[] bArr = filterInfo3.fileBytes;
            iconItem.icon = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        }
        iconItem.subtitle = (i == 3 || i == 4 || i == 5) ? androidx.compose.remote.core.operations.a_2.concatTwo("[MYFILTER]", str2) : str2;
        return iconItem;
    }

    /**
     * Kind 6 starts with capacity 5 and kind 7 loads every stored filter at once; every other
     * kind, including unknown values, begins empty.
     */
    public FilterList(int i, byte b) {
        this.kind = i;
        switch (i) {
            case 1:
                this.items = new ArrayList();
                break;
            case 2:
                this.items = new ArrayList();
                break;
            case 3:
                this.items = new ArrayList();
                break;
            case 4:
            default:
                this.items = new ArrayList();
                break;
            case 5:
                this.items = new ArrayList();
                break;
            case 6:
                this.items = new ArrayList(5);
                break;
            case 7:
                this.items = new ArrayList();
                reloadFilters();
                break;
        }
    }

    @Override
    public void onDataSaved(String str, byte[] bArr, int i) {
        SefInfo sefInfo = new SefInfo();
        sefInfo.keyName = str;
        sefInfo.data = bArr;
        sefInfo.dataType = i;
        this.items.add(sefInfo);
    }

    public void addItem(Object obj) {
        this.items.add(obj);
    }

    public void addAll(Object obj) {
        // A null argument is ignored, and an empty array adds nothing. Collection is tested before
        // Iterable so collections take the bulk addAll path. A bare Iterator is drained, and any
        // other object throws UnsupportedOperationException.
        if (obj != null) {
            if (obj instanceof Object[]) {
                Object[] objArr = (Object[]) obj;
                if (objArr.length > 0) {
                    // Growing once to the final size avoids repeated reallocation while the array
                    // elements are appended.
                    this.items.ensureCapacity(this.items.size() + objArr.length);
                    Collections.addAll(this.items, objArr);
                    return;
                }
                return;
            }
            if (obj instanceof Collection) {
                this.items.addAll((Collection) obj);
                return;
            }
            if (obj instanceof Iterable) {
                Iterator it = ((Iterable) obj).iterator();
                while (it.hasNext()) {
                    this.items.add(it.next());
                }
                return;
            }
            if (!(obj instanceof Iterator)) {
                throw new UnsupportedOperationException("Don't know how to spread ".concat(obj.getClass().toString()));
            }
            for (Iterator it2 = (Iterator) obj; it2.hasNext(); it2 = it2) {
                this.items.add(it2.next());
            }
        }
    }

    public void clear() {
        Log.v("FilterListData", "clear");
        this.items.clear();
    }

    public ArrayList getItems() {
        return this.items;
    }

    public PathSegment getItem(int i) {
        return (PathSegment) this.items.get(i);
    }

    /**
     * Lists the resource classes reachable from cls that fit cls2. If cls already is a cls2, the
     * answer is just cls2 without scanning; for example, FileInputStream asked for InputStream
     * returns [InputStream]. Otherwise each DecoderEntry whose source accepts cls and whose
     * resource type is a cls2 adds its resource type once, in registration order.
     */
    public synchronized ArrayList findCompatibleTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                DecoderEntry decoderEntry = (DecoderEntry) it.next();
                if (decoderEntry.sourceType.isAssignableFrom(cls) && cls2.isAssignableFrom(decoderEntry.resourceType) && !arrayList.contains(decoderEntry.resourceType)) {
                    arrayList.add(decoderEntry.resourceType);
                }
            }
        }
        return arrayList;
    }

    /**
     * Appends without clearing, so a second call duplicates every item; refresh clears first. The
     * storage list reference is read while holding FilterStorage.LOCK.
     */
    public synchronized void reloadFilters() {
        ArrayList arrayList;
        synchronized (FilterStorage.LOCK) {
            arrayList = FilterStorage.filters;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            CameraCommand commandType = ((FilterInfo3) arrayList.get(i)).filterType;
            FilterInfo3 filterInfo3 = (FilterInfo3) arrayList.get(i);
            IconItem iconItemCreateFilterItem = createFilterItem(commandType, filterInfo3);
            this.items.add(iconItemCreateFilterItem);
        }
    }

    /**
     * Every item must be a SefInfo, and each one is written to the file in insertion order.
     */
    public void writeFiles(File file) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            SefInfo sefInfo = (SefInfo) it.next();
            FileInfoWriter.write(file, sefInfo.keyName, sefInfo.data, sefInfo.dataType);
        }
    }

    public void refresh() {
        Log.v("FilterListData", "refreshResource");
        this.items.clear();
        reloadFilters();
    }

    public int size() {
        return this.items.size();
    }

    public Object[] toArray(Object[] objArr) {
        return this.items.toArray(objArr);
    }

    @Override
    public String toString() {
        // Kind 6 joins items from index 1 onward, so item 0 never appears. It inserts '/' before
        // any following item whose type is 1 or 2. Items [x, p, q with type 2] give "p/q", and a
        // list of zero or one items gives an empty string.
        switch (this.kind) {
            case 6:
                StringBuffer stringBuffer = new StringBuffer();
                int i = 1;
                while (i < this.items.size()) {
                    stringBuffer.append(getItem(i));
                    if (i < this.items.size() - 1 && (getItem(i + 1).type == 1 || getItem(i + 1).type == 2)) {
                        stringBuffer.append('/');
                    }
                    i++;
                }
                return stringBuffer.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Here the argument is an initial capacity, not a kind; the kind is always 4.
     */
    public FilterList(int i) {
        this.kind = 4;
        this.items = new ArrayList(i);
    }
}
