package de.valvonor.adapt.application.entities;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity-class for representation of the result of a pairwise-alignment.
 * Also Z-values (current alignmentscore-value) which is calculated for each DataType.
 */
public class ArrangementResult
{
    private Sequence seq1;
    private Sequence seq2;
    /**
     * One z-value per DataType. Setting a type again replaces the earlier value.
     */
    private Map<DataType,Double> zWerte = new HashMap<DataType,Double>();

    public Sequence getSequence1()
    {
        return seq1;
    }
    
    public void setSequence1(Sequence seq1)
    {
        this.seq1 = seq1;
    }

    public Sequence getSequence2()
    {
        return seq2;
    }
    
    public void setSequence2(Sequence seq2)
    {
        this.seq2 = seq2;
    }
    
    public void setzWert(DataType dt, double zWert)
    {
        zWerte.put(dt, Double.valueOf(zWert));
    }

    public double getzWert(DataType dt)
    {
        // Throws NullPointerException when no value was set for dt, because the null from the map
        // is unboxed.
        return zWerte.get(dt).doubleValue();
    }
}
