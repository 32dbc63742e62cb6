/*
 * Forwards each slider change to the inspection panel's zoom control as the new level; the source
 * must be a JSlider, or the cast throws.
 */
package obnolin;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener{
    final InspectionPanel mainPanel;
    
    SliderChangeListener(InspectionPanel inspectionPanel){
        mainPanel = inspectionPanel;
    }
    public void stateChanged(ChangeEvent ce){
        JSlider slider = (JSlider)ce.getSource();
        mainPanel.zoomControl.setLevel(slider.getValue());
    }
}
