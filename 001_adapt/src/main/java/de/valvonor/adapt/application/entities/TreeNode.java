package de.valvonor.adapt.application.entities;

/**
 * Klasse zum Darstellen eines normalen Knotens im Baum
 */
public class TreeNode implements ITreeNode
{
    private ITreeNode linkerAst;
    private ITreeNode rechterAst;
    private double abstand;

    /**
     * Standardkonstruktor. Erzeugt leeren Knoten ohne Daten
     */
    public TreeNode()
    {
        linkerAst = null;
        rechterAst = null;
    }

    /**
     * Erzeugt einen neuen Knoten mit den beiden Inhalten für die Blätter und
     * dem assoziierten Abstand.
     * 
     * @param linkerAst
     *            Inhalt des linken Blattes
     * @param rechterAst
     *            Inhalt des rechten Blattes
     * @param abstand
     *            Abstand zwischen den beiden Blättern
     */
    public TreeNode(ITreeNode linkerAst, ITreeNode rechterAst, double abstand)
    {
        // The distance is the one at which the two branches were merged. DistanzMatrix passes the
        // pair distance from before averaging.
        this.linkerAst = linkerAst;
        this.rechterAst = rechterAst;
        this.abstand = abstand;
    }

    /**
     * Liefert den Abstand zwischen den zwei Blättern.
     * 
     * @return Abstand zwischen den zwei Blättern
     */
    public double getAbstand()
    {
        return abstand;
    }

    /**
     * Takes a float, which is widened to the double field.
     */
    public void setAbstand(float abstand)
    {
        this.abstand = abstand;
    }

    @Override
    public ITreeNode getLinkerAst()
    {
        return linkerAst;
    }

    public void setLinkerAst(ITreeNode linkerAst)
    {
        this.linkerAst = linkerAst;
    }

    @Override
    public ITreeNode getRechterAst()
    {
        return rechterAst;
    }
    
    public void setRechterAst(ITreeNode rechterAst)
    {
        this.rechterAst = rechterAst;
    }

    @Override
    public String toString()
    {
        // Prints the right branch before the left. A node from the no-argument constructor throws
        // NullPointerException here.
        return getRechterAst().toString() + "+" + getLinkerAst().toString();
    }
}
