/*
 * Fills the rows of a dropdown for an ArrayAdapter, finding the text view either as the whole row
 * or by id. Each row shows an item's label when the item is Labeled, and otherwise its toString. A
 * row without the given text view id, or a row that is not a TextView when no id is given, fails
 * with an exception that names the problem.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.signs.mapping.Labeled

class DropdownArrayAdapter<T>(context: Context, private val layoutResId: Int,
                              private val textViewResId: Int, objects: List<T>)
    : ArrayAdapter<T>(context, layoutResId, textViewResId, objects) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is passed in; otherwise it inflates a new row without
        // attaching it to the parent.
        val view: View = if (convertView == null) inflater.inflate(layoutResId, parent, false) else convertView
        try {
            val textView: TextView
            textView = if (textViewResId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                view as TextView
            } else {
                //  Otherwise, find the TextView field within the layout
                view.findViewById<TextView>(textViewResId)
                        ?: throw RuntimeException("Failed to find view with ID "
                                + view.getContext().getResources().getResourceName(textViewResId)
                                + " in item layout")
            }
            val item = getItem(position)
            val text: String? =
                    (item as? Labeled)?.label ?: item.toString()
            textView.text = text
        } catch (e: ClassCastException) {
            // A failed cast of the row to TextView is rethrown with an explanation, keeping the
            // original as the cause.
            throw IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e)
        }
        return view
    }

}
