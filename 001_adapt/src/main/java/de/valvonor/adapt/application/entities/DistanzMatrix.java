package de.valvonor.adapt.application.entities;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Speichert die Distanzen zwischen allen Sequenzen in einer einzigen Liste.
 */
public final class DistanzMatrix
{
    /**
     * Upper triangle of the symmetric distance matrix, packed row by row. For 4 sequences the
     * pairs (0,1),(0,2),(0,3),(1,2),(1,3),(2,3) sit at 0 to 5. The array keeps its first length
     * while size shrinks.
     */
    private double[] distanzen;
    private double[] temp;
    private List<ITreeNode> sequenzen = new ArrayList<ITreeNode>();
    private int size;
    
    /**
     * Instanziiert eine neue Matrix mit den Daten aus {@code results}.
     * Dabei werden nur die Elemente mit der entsprechenden {@code DataType}
     * beruecksichtigt.
     * 
     * @param results
     *            Ergebnis eines Alignments
     * @param dt
     *            Zu beruecksichtigender Wertetyp
     */
    public DistanzMatrix(List<ArrangementResult> results, DataType dt)
    {
        List<Sequence> help = new ArrayList<Sequence>();
        for(ArrangementResult res : results)
        {
            if(!help.contains(res.getSequence1()))
            {
                help.add(res.getSequence1());
            }
            if(!help.contains(res.getSequence2()))
            {
                help.add(res.getSequence2());
            }
        }
        for(Sequence s : help)
        {
            sequenzen.add(new TreeBlatt(s));
        }
        size = sequenzen.size();

        // Laenge des distanzen-Array berechnen
        distanzen = new double[getIndex(size - 2, size - 1) + 1];
        // Both arrays hold n(n-1)/2 entries, e.g. 6 for n = 4. One or no sequence gives length 0.
        temp = new double[getIndex(size - 2, size - 1) + 1];
        
        Logger.log(dt.toString());
        for(ArrangementResult res : results)
        {
            // New leaves are found in sequenzen through TreeBlatt equality. Pairs missing from
            // results stay at 0, and a repeated pair keeps the last value.
            setDistanz(new TreeBlatt(res.getSequence1()), new TreeBlatt(res.getSequence2()), res.getzWert(dt));
            Logger.log(res.getSequence1().toString());
            Logger.log(" + ");
            Logger.log(res.getSequence2().toString());
            Logger.log(" = ");
            Logger.log(res.getzWert(dt) + "");
        }
    }

    /**
     * Liefert den Index in der Liste.
     * 
     * @param z
     *            erste zu suchende Koordinate
     * @param s
     *            zweite zu suchende Koordinate
     * @return Index in der Liste des Inputs, -1 bei gleichen Koordinaten
     */
    private int getIndex(int z, int s)
    {
        if(z == s)
        {
            return -1;
        }
        if(z < s)
        {
            // Argument order does not matter; the smaller index is taken as the row. Example with
            // n = 4: (1,3) gives (1*4 + 6 - 2) / 2 = 4.
            return (z * (2 * size - 3 - z) + 2 * s - 2) / 2;
        }
        else
        {
            return (s * (2 * size - 3 - s) + 2 * z - 2) / 2;
        }
    }
    
    /**
     * Liefert die Koordinaten des Paares mit dem Index in der Liste.
     * 
     * @param i Index des Paares
     * @return Die Koordinaten des Paares
     */
    private Pair<Integer> getKoord(int i)
    {
        // Inverse of getIndex. The pair is returned as (column, row), so the first element is
        // always the larger index, e.g. i = 3 with n = 4 gives (2,1).
        int z = (int) Math.floor((2 * size - 1 - Math.sqrt(4 *  size * size - 4 * size + 1 - 8 * i)) / 2);
        int s = i - (z * (2 * size - 3 - z) - 2) / 2;
        return new Pair<Integer>(s, z);
    }

    /**
     * Setzt die Distanz zwischen den Sequenzen mit den Indizes {@code z} und
     * {@code s}.
     * 
     * @param z
     *            Erster Querverweis
     * @param s
     *            Zweiter querverweis
     * @param val
     *            Zu setzende Distanz
     */
    public void setDistanz(int z, int s, double val)
    {
        // Equal indices give index -1 and an ArrayIndexOutOfBoundsException.
        distanzen[getIndex(z, s)] = val;
    }
    
    /**
     * Setzt die Distanz zwischen den Sequenzen {@code a} und {@code b}.
     * 
     * @param a
     *            Erste Sequenz
     * @param b
     *            Zweite Sequenz
     * @param val
     *            Zu setzende Distanz
     */
    public void setDistanz(ITreeNode a, ITreeNode b, double val)
    {
        distanzen[getIndex(sequenzen.indexOf(a), sequenzen.indexOf(b))] = val;
    }

    /**
     * Liefert die Distanz zwischen den Sequenzen {@code a} und {@code b}.
     * 
     * @param a
     *            Erste Sequenz
     * @param b
     *            Zweite Sequenz
     * @return Distanz zwischen {@code a} und {@code b}
     */
    public double getDistanz(ITreeNode a, ITreeNode b)
    {
        return getDistanz(sequenzen.indexOf(a), sequenzen.indexOf(b));
    }

    /**
     * Liefert die Distanz zwischen den Sequenzen {@code z} und {@code s}.
     * 
     * @param z
     *            Erster Querverweis
     * @param s
     *            Zweiter Querverweis
     * @return Distanz zwischen {@code z} und {@code s}.
     */
    public double getDistanz(int z, int s)
    {
        if(z == s)
        {
            return 0;
        }
        else
        {
            return distanzen[getIndex(z, s)];
        }
    }

    /**
     * Liefert die Koordinaten des Paares kleinster Distanz.
     * 
     * @return Die Koordinaten des Paares kleinster Distanz
     */
    private Pair<Integer> getMinimum()
    {
        int mini = 0;
        double mind = distanzen[0];
        
        // Only the part that is valid for the current size is scanned, because the array keeps its
        // original length. Ties go to the lowest index.
        int lengthOfArray = getIndex(size - 2, size - 1) + 1;

        for(int i = 0; i < lengthOfArray; ++i)
        {
            if(distanzen[i] < mind)
            {
                mini = i;
                mind = distanzen[i];
            }
        }

        return getKoord(mini);
    }
    
    /**
     * Fuellt alle Distanzen mit dem jeweiligen Durchschnitt, außer die beiden Wertpaare, die wegfallen
     */
    private void fillmid(int a, int b)
    {
        for(int i = 0; i < size; ++i)
        {
            if(i != a && i != b)
            {
                // Plain mean, whatever the number of leaves on each side, e.g. 4 and 2 give 3.
                // When called from grow, the copy under a is dropped by elimRow right after.
                double mid = (getDistanz(a, i) + getDistanz(b, i)) / 2;
                setDistanz(a, i, mid);
                setDistanz(b, i, mid);
            }
        }
    }

    /**
     * Streicht eine Reihe (und auch Spalte) und verkleinert damit die Sequenzenzahl.
     * Beim Kopieren von {@code distanzen} nach {@code temp} werden alle Elemente mit dem
     * Index {@code todel} weggelassen.
     * Es wird von einer oberen Dreiecksmatrix ausgegangen!!
     * 
     * @param todel
     *            Der Index der zu löschenden Sequenz
     */
    private void elimRow(int todel)
    {
        int newIndex = 0;
        int oldIndex = 0;

        for(int z = 0; z < size; ++z)
        {
            for(int s = z + 1; s < size; ++s)
            {
                if(z == todel || s == todel)
                {
                    ++oldIndex;
                }
                else
                {
                    // Walks the triangle in the same order as getIndex. After the first call temp
                    // and distanzen are one array, and the in-place copy works because newIndex
                    // never passes oldIndex.
                    temp[newIndex++] = distanzen[oldIndex++];
                }
            }
        }

        // Size shrinks only after the copy, since the loop needs the old layout.
        --size;
        
        distanzen = temp;
    }

    /**
     * Kombiniert die Elemente der Liste mit den Indices {@code elms} zu einem neuen
     * Element.
     * 
     * @param elms
     *            Die Zu kombinierenden Elemente
     * @param abst 
     *            Der Abstand der Knoten im Baum von der combi-Node
     */
    private void combineElements(Pair<Integer> elms, double abst)
    {
        TreeNode combi = new TreeNode(
                sequenzen.get(elms.getFirst().intValue()),
                sequenzen.get(elms.getSecond().intValue()),
                abst);
        // The merged node takes the smaller index and the larger one is removed, so the kept index
        // does not shift. This matches elimRow removing the larger index.
        sequenzen.set(elms.getSecond().intValue(), combi);
        sequenzen.remove(elms.getFirst().intValue());
    }

    /**
     * Laesst den Baum wachsen, bis nur noch ein Knoten als Wurzel bleibt.
     */
    public void grow()
    {
        Pair<Integer> min;
        double abst;

        while(size > 1)
        {
            min = getMinimum();
            abst = getDistanz(min.getFirst().intValue(), min.getSecond().intValue());
            fillmid(min.getFirst().intValue(), min.getSecond().intValue());
            elimRow(min.getFirst().intValue());
            combineElements(min, abst);
        }
    }

    /**
     * Liefert die Wurzel des Baumes.
     * 
     * @return Die Wurzel des Baumes
     * @throws RuntimeException
     *             , wenn versucht wurde, bevor der Baum gewachsen ist, die
     *             Wurzel zu bekommen
     */
    public ITreeNode getRoot()
    {
        if(size == 1)
        {
            return sequenzen.get(0);
        }
        else
        {
            throw new RuntimeException("Baum wurde noch nicht erzeugt.");
        }
    }
    
    /**
     * Returns a copy of value-Matrix
     * @return Ein Array der Distanzen
     */
    public double[] getDistanzen()
    {
        return Arrays.copyOf(distanzen, distanzen.length);
    }
}
