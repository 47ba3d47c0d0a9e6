/*
 * Parcelable tree of rectangles with integer flags, written and read recursively in depth-first
 * preorder. Each node stores left, top, right, bottom and flags, then its child count, followed by
 * each child in the same layout.
 */
package tree;

import creator.NodeCreator;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public final class TreeNode implements Parcelable {
    public static final Parcelable.Creator<TreeNode> CREATOR = new NodeCreator(3);
    public Rect bounds;
    public ArrayList children;
    public int flags;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        writeNode(parcel, this);
    }

    public static TreeNode readNode(Parcel parcel) {
        TreeNode treeNode = new TreeNode();
        // Reads must mirror the order in writeNode. The four bounds ints are taken as left, top,
        // right, bottom because Java evaluates constructor arguments left to right.
        treeNode.bounds = new Rect(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        treeNode.flags = parcel.readInt();
        int readInt = parcel.readInt();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < readInt; i++) {
            arrayList.add(readNode(parcel));
        }
        // A node that is read back always has a non-null list, empty when the count was 0, even if
        // the written node had null children.
        treeNode.children = arrayList;
        return treeNode;
    }

    public static void writeNode(Parcel parcel, TreeNode treeNode) {
        parcel.writeInt(treeNode.bounds.left);
        parcel.writeInt(treeNode.bounds.top);
        parcel.writeInt(treeNode.bounds.right);
        parcel.writeInt(treeNode.bounds.bottom);
        parcel.writeInt(treeNode.flags);
        // Null children are written as count 0, and bounds must be non-null. Example: a node with
        // two leaf children writes 6 ints for itself and 6 for each child, 18 in all.
        if (treeNode.children != null) {
            parcel.writeInt(treeNode.children.size());
            if (treeNode.children.size() > 0) {
                Iterator it = treeNode.children.iterator();
                while (it.hasNext()) {
                    writeNode(parcel, (TreeNode) it.next());
                }
                return;
            }
            return;
        }
        parcel.writeInt(0);
    }
}
