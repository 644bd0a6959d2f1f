package de.valvonor.adapt.application.entities;

import de.valvonor.adapt.entities.Sequence;

/**
 * Entity-class for representation of the result of a pairwise-alignment:
 * both result sequences, the score and the current z-value.
 */
public class AlignmentResult
{
    /**
     * After the no-argument constructor all fields stay null or zero until the setters fill them.
     */
    private Sequence resSequence1;
    private Sequence resSequence2;
    private double score;
    /**
     * Held as float although score is a double.
     */
    private float zValue;
    
    /**
     * Constructor.
     * All parameters need to be set subsequently!
     */
    public AlignmentResult()
    {
    }
    
    /**
     * Constructor with all Attributes.
     * 
     * @param resSequence1 Alignment-result for the first {@link Sequence}
     * @param resSequence2 Alignment-result for the second {@link Sequence}
     * @param score Score for Alignment of resSequence1 and resSequence2
     * @param zValue Current zValue for Alignment of resSequence1 and resSequence2
     */
    public AlignmentResult(Sequence resSequence1, Sequence resSequence2, double score, float zValue)
    {
        this.resSequence1 = resSequence1;
        this.resSequence2 = resSequence2;
        this.score = score;
        this.zValue = zValue;
    }
    
    public Sequence getResultSequence1()
    {
        return resSequence1;
    }
    
    public void setResultSequence1(Sequence resSequence1)
    {
        this.resSequence1 = resSequence1;
    }
    
    public Sequence getResultSequence2()
    {
        return resSequence2;
    }
    
    public void setResultSequence2(Sequence resSequence2)
    {
        this.resSequence2 = resSequence2;
    }
    
    public double getScore()
    {
        return score;
    }
    
    public void setScore(double score)
    {
        this.score = score;
    }
    
    public float getzValue()
    {
        return zValue;
    }
    
    public void setzValue(float zValue)
    {
        this.zValue = zValue;
    }
}
