package obnolin;

import javax.swing.JPanel;

public class WizardCardsPanel extends JPanel {

	JPanel cardPanel = new JPanel(WizardPanel.getCardLayout());
	
	public WizardCardsPanel() {
		//Start Page
		WizardPanel1 WizardPanel1 = new WizardPanel1();
		cardPanel.add(WizardPanel1, "Start Page");
		//1 DP
		WizardPanel1DP WizardPanel1DP = new WizardPanel1DP();
		cardPanel.add(WizardPanel1DP, "1 Damage Panel");
		//2 DPs
		WizardPanel2DP WizardPanel2DP = new WizardPanel2DP();
		cardPanel.add(WizardPanel2DP, "2 Damage Panels");
		//1 SP
		WizardPanel1SP WizardPanel1SP = new WizardPanel1SP();
		cardPanel.add(WizardPanel1SP, "1 Selection Panel");
		//1 SP 1 DP
		WizardPanel1DP1SP WizardPanel1DP1SP = new WizardPanel1DP1SP();
		cardPanel.add(WizardPanel1DP1SP, "1 Damage Panel & 1 Selection Panel");
		//2 SPs
		WizardPanel2SP WizardPanel2SP = new WizardPanel2SP();
		cardPanel.add(WizardPanel2SP, "2 Selection Panels");
		//1 SP 2 DPs
		WizardPanel1DP2SP WizardPanel1DP2SP = new WizardPanel1DP2SP();
		cardPanel.add(WizardPanel1DP2SP, "1 Damage Panel & 2 Selection Panels");
		
		//ADD THE CardsPanel
		this.add(cardPanel);
		this.setVisible(true);
	}
	
	public WizardCardsPanel(int menuNumber) {
		//Start Page
		WizardPanel1 WizardPanel1 = new WizardPanel1();
		WizardPanel1.getCommonWizardPanel().setMenuNumber(menuNumber);
		cardPanel.add(WizardPanel1, "Start Page");
		//1 DP
		WizardPanel1DP WizardPanel1DP = new WizardPanel1DP();
		cardPanel.add(WizardPanel1DP, "1 Damage Panel");
		//2 DPs
		WizardPanel2DP WizardPanel2DP = new WizardPanel2DP();
		cardPanel.add(WizardPanel2DP, "2 Damage Panels");
		//1 SP
		WizardPanel1SP WizardPanel1SP = new WizardPanel1SP();
		cardPanel.add(WizardPanel1SP, "1 Selection Panel");
		//1 SP 1 DP
		WizardPanel1DP1SP WizardPanel1DP1SP = new WizardPanel1DP1SP();
		cardPanel.add(WizardPanel1DP1SP, "1 Damage Panel & 1 Selection Panel");
		//2 SPs
		WizardPanel2SP WizardPanel2SP = new WizardPanel2SP();
		cardPanel.add(WizardPanel2SP, "2 Selection Panels");
		//1 SP 2 DPs
		WizardPanel1DP2SP WizardPanel1DP2SP = new WizardPanel1DP2SP();
		cardPanel.add(WizardPanel1DP2SP, "1 Damage Panel & 2 Selection Panels");
		
		//ADD THE CardsPanel
		this.add(cardPanel);
		this.setVisible(true);
	}

}
