package com.obnevel.app.presentation.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import app.signs.mapping.Labeled;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextInputLayout that works as a spinner: a click on its field opens a drop-down list of the
 * adapter's items; the chosen item is shown in the field and reported to the listener.
 */
public class MaterialSpinner extends TextInputLayout {

  public interface OnItemSelectedListener {
    void onItemSelected(MaterialSpinner parent, View view, int position, long id);

    void onNothingSelected(MaterialSpinner parent);
  }

  private final ListPopupWindow popup;
  private ListAdapter adapter;
  private OnItemSelectedListener onItemSelectedListener;
  private Object selectedItem;

  public MaterialSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    popup = new ListPopupWindow(context);
    popup.setAnchorView(this);
    popup.setModal(true);
    popup.setOnItemClickListener((parent, view, position, id) -> {
      popup.dismiss();
      select(position, view);
    });
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    EditText field = getEditText();
    if (field != null) {
      field.setOnClickListener(v -> {
        if (isEnabled() && adapter != null && !adapter.isEmpty()) {
          popup.show();
        }
      });
    }
  }

  public void setAdapter(ListAdapter adapter) {
    this.adapter = adapter;
    popup.setAdapter(adapter);
  }

  public ListAdapter getAdapter() {
    return adapter;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  public Object getSelectedItem() {
    return selectedItem;
  }

  /** Shows the given item as chosen without telling the listener. */
  public void setSelectedItem(Object item) {
    selectedItem = item;
    showSelected();
  }

  /** Chooses the adapter item at position (-1: none) and tells the listener. */
  public void setSelectionPos(int position) {
    select(position, null);
  }

  public void setDropdownHeight(int height) {
    popup.setHeight(height);
  }

  private void select(int position, View view) {
    if (adapter != null && position >= 0 && position < adapter.getCount()) {
      selectedItem = adapter.getItem(position);
      showSelected();
      setError(null);
      if (onItemSelectedListener != null) {
        onItemSelectedListener.onItemSelected(this, view, position, adapter.getItemId(position));
      }
    } else {
      selectedItem = null;
      showSelected();
      if (onItemSelectedListener != null) {
        onItemSelectedListener.onNothingSelected(this);
      }
    }
  }

  private void showSelected() {
    EditText field = getEditText();
    if (field != null) {
      // Shown as in the drop-down: a Labeled item by its label.
      field.setText(selectedItem == null ? ""
          : selectedItem instanceof Labeled ? ((Labeled) selectedItem).getLabel() : selectedItem.toString());
    }
  }
}
