/*
 * A drag-and-drop box for effect items that locks itself when it holds an item with command id
 * 1024 or 1025. It checks this both when a view is added and when one is dropped in.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class EffectMenuDragDropBox extends DragDropBox{

	public EffectMenuDragDropBox(GLContext glContext, GLViewGroup parent,
			EffectMenuDragDropBox previous) {
		super(glContext, parent, previous);

	}

	@Override
	public void addView(GLView view){
		if(view instanceof EffectItem){
			// An item with id 1024 or 1025 makes the box neither draggable nor droppable. Any
			// other effect item only turns dragging back on, and droppability is left as it was.
			if(((EffectItem)view).getCommandId()==1024||((EffectItem)view).getCommandId()==1025){
				setDraggable(false);
				setDroppable(false);
			}else{
				setDraggable(true);
			}
		}
		super.addView(view);
	}

	public EffectItem getEffectItem(){
		return (EffectItem) getItem();
	}

	@Override
	protected void onDrop(GLView view, DragDropBox fromBox) {
		if(view instanceof EffectItem){
			// Unlike addView, only id 1024 locks the box here.
			if(((EffectItem)view).getCommandId()==1024){
				setDraggable(false);
				setDroppable(false);
			}else{
				setDraggable(true);
			}
		}
		super.onDrop(view, fromBox);
	}
}
