/*
 * Shows the advanced color strings held in the application settings as a two-column Swing table of
 * 1-based order and Color. Reads convert each stored string to a Color, and edits write a
 * converted string back into that same settings list, so this model keeps no copy of its own.
 */
package obnolin;

import java.awt.Color;

import javax.swing.table.AbstractTableModel;

class AdvancedColorTableModel extends AbstractTableModel
{
    final ColorCodec owner;

    AdvancedColorTableModel(ColorCodec owner)
    {
        this.owner=owner;
    }

    public int getColumnCount()
    {
        return 2;
    }

    public int getRowCount()
    {
        return AppContext.settings.getAdvancedColors().size();
    }

    /**
     * The class is taken from row 0, so column 0 reports Integer and column 1 reports Color while
     * the list has entries, or String when it is empty.
     */
    public Class getColumnClass(int column)
    {
        DebugLog.log("Column: "+column);
        return getValueAt(0, column).getClass();
    }

    public String getColumnName(int column)
    {
        if(column==0)
        {
            return DebugLog.getString("Color Order", DebugLog.resourceBundle);
        }
        else if(column==1)
        {
            return DebugLog.getString("Color", DebugLog.resourceBundle);
        }
        else
        {
            return "";
        }
    }

    /**
     * Row 0 stays fixed, and on every other row only the color cell can be changed.
     */
    public boolean isCellEditable(int row, int col)
    {
        if(row!=0)
        {
            if(col==0)
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    public Object getValueAt(int row, int col)
    {
        if(col==0)
            return row+1;
        if(col==1)
        {
            if(row<AppContext.settings.getAdvancedColors().size())
            {
                DebugLog.log("Get Value At row " + row+": "+AppContext.settings.getAdvancedColors().get(row));
                return DebugLog.stringToColor(AppContext.settings.getAdvancedColors().get(row));
            }
        }
        return "";
    }

    /**
     * The value must be a Color. An edit to column 0 stores nothing but still fires an update.
     */
    public void setValueAt(Object value, int row, int col)
    {
        if(col==1)
        {
            DebugLog.log("Color Chosen: "+DebugLog.colorToString((Color)value));
            AppContext.settings.getAdvancedColors().set(row, DebugLog.colorToString((Color)value));
        }

        fireTableCellUpdated(row, col);
    }
}
