/*
 * Plots two value series, one entry per alignment position, in red and blue on a 600 by 250 pixel
 * panel, with a scale along the top labelled with the sequences' begin and end coordinates. The
 * constructor computes the pixel scales once from both lists. Each paint then draws the series and
 * the scale with those fixed scales, so the lists should not change length after construction.
 */
package de.valvonor.adapt.gui.canvas;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.Sequence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;

import javax.swing.JPanel;

public class AlignmentCanvas extends JPanel {

  private static final long serialVersionUID = 1L;

  private static final float SIZE_X = 600f;
  private static final int SIZE_Y = 250;

  /**
   * Pixels per value unit and pixels per position; both are replaced in the constructor by
   * `calculateDynValues`.
   */
  private float Y_SPREAD = 20;
  private float X_SPREAD = 1;
  private boolean drawLines;

  private List<Float> seqList1;
  private List<Float> seqList2;
  private Sequence seq1;
  private Sequence seq2;

  public AlignmentCanvas(List<Float> seq1List, List<Float> seq2List, Sequence seq1, Sequence seq2,
      boolean drawLines) {

    this.seqList1 = seq1List;
    this.seqList2 = seq2List;
    this.seq1 = seq1;
    this.seq2 = seq2;
    this.drawLines = drawLines;

    calculateDynValues();
    Logger.log(">>> INFO: gui.AlignmentCanvas():  Y_SPREAD = " + Y_SPREAD + " X_SPREAD = "
        + X_SPREAD);

    setPreferredSize(new Dimension((int) SIZE_X, SIZE_Y));
    setOpaque(true);
    setBackground(Color.WHITE);
  }

  @Override
  public void paint(Graphics g) {
    // Fills the white background first, as the panel is opaque.
    super.paint(g);
    g.setColor(Color.RED);
    // The scale is drawn after both series, so its labels end up on top of the curves.
    drawSequence(g, seqList1, seq1);
    g.setColor(Color.BLUE);
    drawSequence(g, seqList2, seq2);
    g.setColor(Color.BLACK);
    drawScale(g);
  }

  private void drawScale(Graphics g) {

    int begin1 = seq1.getBeginn();
    int end1 = seq1.getEnd();
    int begin2 = seq2.getBeginn();
    int end2 = seq2.getEnd();
    Logger.log(">>> INFO: gui.AlignmentCanvas.drawScale():  begin1= " + begin1 + " end=1 " + end1);
    Logger.log(">>> INFO: gui.AlignmentCanvas.drawScale():  begin2= " + begin2 + " end=2 " + end2);

    int counter = 100;

    // When both sequences cover the same range, a single black label row is drawn at y 10.
    // Otherwise a red row for the first sequence is drawn at y 10 and a blue row for the second at
    // y 22, and the grid lines start at y 27 so they stay below the second row.
    if ( begin1 == begin2 && end1 == end2) {
      for (; counter <= 500; counter += 100) {
        g.setColor(Color.LIGHT_GRAY);
        g.drawLine(counter, 20, counter, 245);
        g.setColor(Color.BLACK);
        // The label at grid line `counter` is computed with int arithmetic as ((end - begin) / 6 *
        // counter) / 100 + begin. For example, with begin 0 and end 600, this gives 100 at x 100
        // and 500 at x 500, and the ends are printed at x 3 and x 575.
        g.drawString("" + Math.round((((end1 - begin1) / 6) * counter) / 100 + begin1),
            counter - 13,
            10);
      }
      g.drawString("" + begin1, 3, 10);
      g.drawString("" + end1, 575, 10);

    } else {
      for (; counter <= 500; counter += 100) {
        g.setColor(Color.LIGHT_GRAY);
        g.drawLine(counter, 27, counter, 245);
        g.setColor(Color.RED);
        g.drawString("" + Math.round((((end1 - begin1) / 6) * counter) / 100 + begin1), counter - 13, 10);
      }
      g.drawString("" + begin1, 3, 10);
      g.drawString("" + end1, 575, 10);

      for (counter = 100; counter <= 500; counter += 100) {
        g.setColor(Color.BLUE);
        g.drawString("" + Math.round((((end2 - begin2) / 6) * counter) / 100 + begin2), counter - 13, 22);
      }
      g.drawString("" + begin2, 3, 22);
      g.drawString("" + end2, 575, 22);
    }
  }

  private void drawSequence(Graphics g, List<Float> seqList, Sequence seq) {
    float gap = Sequence.getGAP();
    float currentWert = 0;
    // Starting with the gap value means the first value, and the first value after any gap, gets
    // no segment or dot of its own; it is only drawn as the start of the next segment.
    float lastWert = gap;

    for (int i = 0; i < seqList.size(); i++) {
      currentWert = seqList.get(i);

      if ( currentWert != gap) {
        if ( lastWert != gap) {
          if ( drawLines) {
            // Each segment is drawn twice, one pixel apart, to give a two-pixel-wide line.
            g.drawLine(wert2x(i - 1), wert2y(lastWert), wert2x(i), wert2y(currentWert));
            g.drawLine(wert2x(i - 1) - 1, wert2y(lastWert), wert2x(i) - 1, wert2y(currentWert));
          } else {
            g.drawRect(wert2x(i), wert2y(currentWert), 1, 1);
          }
        }
      } else {
        // A gap is marked as a small tick at the bottom edge of the panel instead of as a point on
        // the curve.
        g.drawRect(wert2x(i), 248, 1, 2);
      }
      lastWert = currentWert;
    }
  }

  private int wert2y(float yPos) {
    // Flips the axis because screen y grows downward. For example, with Y_SPREAD 20, the value 10
    // lands at 250 - 200 = 50.
    return ( SIZE_Y - Math.round(yPos * Y_SPREAD));
  }

  private int wert2x(int xPos) {
    // For example, position 150 with X_SPREAD 2 lands at x 300.
    return ( Math.round(xPos * X_SPREAD));
  }

  private void calculateDynValues() {
    // Starting at 0 means values at or below zero never raise the maximum.
    float maxY = 0;

    float actY = 0;
    for (int i = 0; i < seqList1.size(); i++) {

      actY = seqList1.get(i);

      if ( actY > maxY)
        maxY = actY;
    }

    for (int i = 0; i < seqList2.size(); i++) {

      actY = seqList2.get(i);

      if ( actY > maxY)
        maxY = actY;
    }

    // With maxY 10, 0.8 * 250 / 10 gives 20 px per unit, which keeps the peak below the top edge
    // at any maxY; without a value above 0 it is 1 px. X_SPREAD fits the longer series into 600
    // px; for example, 300 positions give 2 px each.
    Y_SPREAD = maxY > 0 ? 0.8f * SIZE_Y / maxY : 1;
    X_SPREAD = SIZE_X / Math.max(seqList1.size(), seqList2.size());
  }

}
