package mam.reader.ilibrary.interfaces

/**
 * Row click callback shared by the list adapters. The type tells which part of the row, or which
 * kind of row, was clicked; its meaning is set by each adapter.
 */
interface OnClickListener {
    fun onClick(position: Int, type: Int)
}
