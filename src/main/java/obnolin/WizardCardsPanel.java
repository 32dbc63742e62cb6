/*
 * Builds a panel holding seven wizard pages, each added under a descriptive name string to an
 * inner panel laid out by WizardPanel.getCardLayout(). Both constructors add the same pages under
 * the same names in the same order; the second also passes a menu number to the start page's
 * common wizard panel.
 */
package obnolin;

import javax.swing.JPanel;

public class WizardCardsPanel extends JPanel {

	JPanel cardPanel = new JPanel(WizardPanel.getCardLayout());
	
	public WizardCardsPanel() {
		//Start Page
		cardPanel.add(new WizardPanel1(), "Start Page");
		//1 DP
		cardPanel.add(new WizardPanel1DP(), "1 Damage Panel");
		//2 DPs
		cardPanel.add(new WizardPanel2DP(), "2 Damage Panels");
		//1 SP
		cardPanel.add(new WizardPanel1SP(), "1 Selection Panel");
		//1 SP 1 DP
		cardPanel.add(new WizardPanel1DP1SP(), "1 Damage Panel & 1 Selection Panel");
		//2 SPs
		cardPanel.add(new WizardPanel2SP(), "2 Selection Panels");
		//1 SP 2 DPs
		cardPanel.add(new WizardPanel1DP2SP(), "1 Damage Panel & 2 Selection Panels");
		
		//ADD THE CardsPanel
		this.add(cardPanel);
		this.setVisible(true);
	}
	
	public WizardCardsPanel(int menuNumber) {
		//Start Page
		WizardPanel1 startPage = new WizardPanel1();
		// The menu number is set before the start page is added to the card panel.
		startPage.getCommonWizardPanel().setMenuNumber(menuNumber);
		cardPanel.add(startPage, "Start Page");
		//1 DP
		cardPanel.add(new WizardPanel1DP(), "1 Damage Panel");
		//2 DPs
		cardPanel.add(new WizardPanel2DP(), "2 Damage Panels");
		//1 SP
		cardPanel.add(new WizardPanel1SP(), "1 Selection Panel");
		//1 SP 1 DP
		cardPanel.add(new WizardPanel1DP1SP(), "1 Damage Panel & 1 Selection Panel");
		//2 SPs
		cardPanel.add(new WizardPanel2SP(), "2 Selection Panels");
		//1 SP 2 DPs
		cardPanel.add(new WizardPanel1DP2SP(), "1 Damage Panel & 2 Selection Panels");
		
		//ADD THE CardsPanel
		this.add(cardPanel);
		this.setVisible(true);
	}

}
