package de.valvonor.adapt.application.entities;

import de.valvonor.adapt.entities.Sequence;

/**
 * Klasse zum Darstellen eines Blattes im Baum
 */
public class TreeBlatt implements ITreeNode
{
    private Sequence data;

    /**
     * Neues Blatt anlegen
     * 
     * @param data
     *            Inhalt des Blattes
     */
    public TreeBlatt(Sequence data)
    {
        this.data = data;
    }

    /**
     * Leaves have no branches, so both getters return null.
     */
    @Override
    public TreeBlatt getLinkerAst()
    {
        return null;
    }

    @Override
    public TreeBlatt getRechterAst()
    {
        return null;
    }

    /**
     * Liefert die Daten des Blattes.
     * 
     * @return Datencontainer des Blattes
     */
    public Sequence getData()
    {
        return data;
    }
    
    public void setData(Sequence data)
    {
        this.data = data;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Equality is by sequence data, so a new leaf for the same Sequence matches one already in
        // a list. DistanzMatrix relies on this through indexOf.
        if(obj instanceof TreeBlatt)
        {
            return ((TreeBlatt)obj).data.equals(this.data);
        }
        return false;
    }
    
    @Override
    public String toString()
    {
        return data.getName();
    }
}
