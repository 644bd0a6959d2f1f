package de.valvonor.adapt.application.entities;

/**
 * Ein Paar zweier Werte, z.B. zweier Sequenzen in der Paarauswahl oder zweier Indizes der
 * DistanzMatrix.
 * @param <T> Typ der beiden Werte
 */
public class Pair<T>
{
    private T first;
    private T second;

    public Pair(T first, T second)
    {
        this.first = first;
        this.second = second;
    }

    public T getFirst()
    {
        return first;
    }

    public T getSecond()
    {
        return second;
    }

    /**
     * Shown in the pair chooser, e.g. "seq1 - seq2".
     */
    @Override
    public String toString()
    {
        return first + " - " + second;
    }
}
