/*
 * A Swing panel that moves inspections and templates between this machine and a remote sync
 * service. It can list, download and delete inspections, list and delete templates, and upload a
 * template picked from disk. actionPerformed dispatches on the clicked button. Browse unpacks the
 * chosen file into the working folder and enables Upload. Upload then runs its steps strictly in
 * order, because the entity id returned by the first request is needed by the later ones. The
 * fields shared across these steps are the credentials, the working folder, templateName (set by
 * Browse) and mobileFile (set around the save dialog).
 */
package com.obnolin.mobilehipplugin.archive;

import com.sun.javafx.application.PlatformImpl;

import com.obnolin.mobilehipplugin.codec.Base64Encoder;
import obnolin.AppContext;
import obnolin.DebugLog;
import obnolin.SecureSocket;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * The panel is the single ActionListener for all its buttons. Each handler does its network and
 * file work synchronously on the thread that delivers the event, so the screen only changes
 * through the explicit progress repaints until the handler returns.
 */
public class CloudSyncPanel extends JPanel implements ActionListener {

	/**
	 * Sent with the list, delete and first upload requests. The constructor stores whatever it was
	 * given, including null, after showing its warning.
	 */
	String userId = "";	//Username
	String password = "";

	/**
	 * Working folder shared by Browse, Upload and Download through InspectionPackager. Upload
	 * appends "Template.zip" directly to it, so the path must end with a separator;
	 * createTempDir's paths do.
	 */
	String tempDir = null;
	
	//Download stuff
	JButton downloadButton = new JButton("Download Inspection");
	/**
	 * Its range is set to 0..100 only when a download starts; InspectionPackager receives the bar
	 * during the download.
	 */
	JProgressBar downloadProgress = new JProgressBar();
	
	//Upload Stuff
	JButton uploadButton = new JButton("Upload");
	JProgressBar uploadProgress = new JProgressBar();
	
	//List Stuff
	JButton refreshInspectionsButton = new JButton("Refresh");
	JButton refreshTemplatesButton = new JButton("Refresh");
	
	/**
	 * Browse must succeed before Upload is usable, since it fills the working folder and sets
	 * templateName.
	 */
	JButton browseButton = new JButton("Browse...");
	
	//Delete Stuff
	JButton deleteInspectionButton = new JButton("Delete Inspection from Cloud");
	JButton deleteTemplateButton = new JButton("Delete Template from Cloud");

	/**
	 * These arrays only seed the combo boxes with a placeholder. Later refreshes change the combo
	 * models directly and never touch these arrays.
	 */
	ListItem[] inspectionItems;
	ListItem[] templateItems;

	/**
	 * Every entry is a ListItem; the download and delete handlers cast the selection to ListItem
	 * to read its id and name.
	 */
	JComboBox inspectionCombo = null;
	JComboBox templateCombo = null;

	/**
	 * Derived by Browse from the selected file name with apostrophes removed, and sent as
	 * entityName in the first upload request.
	 */
	String templateName = "";

	/**
	 * Download target file; null means no usable name was chosen, and the download handler then
	 * sends nothing.
	 */
	File mobileFile = null;
	
	/**
	 * Builds the widgets through the private constructor, then settles the working folder and the
	 * credentials.
	 */
	public CloudSyncPanel(String theUsername, String thePassword, String theTempDir) {

		// An explicit this() call must be the first statement; it creates all components before
		// tempDir or the credentials are set.
		this();

		if (theTempDir == null) {
			
			// On failure createTempDir only shows a dialog. tempDir still holds the computed path,
			// because it is assigned before the folder is created.
			createTempDir();
			DebugLog.log("Temp Dir:" + tempDir);

			// This File is used only to log whether the folder exists.
			File f = new File(tempDir);
			
			DebugLog.log("Temp File Dir:" + f.getAbsolutePath() + " exists? " + f.exists());
		} else {
			
			this.tempDir = theTempDir;
			
		}

		// Missing credentials only raise a warning; construction continues and the values are
		// stored as given.
		if (theUsername == null || thePassword == null) {

			JOptionPane.showMessageDialog(null, "Username or password missing. Please go to Internet->HIP Login Information and enter your sync.example login information.", "Login Information Required", JOptionPane.ERROR_MESSAGE);
		}

		userId = theUsername;
		password = thePassword;
	}
	
	//Build panel
	private CloudSyncPanel() {
		
		// Half the screen size, centred. For example, a 1920x1080 screen gives 960x540 at (480,
		// 270).
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(screenDimension.width/2, screenDimension.height/2);

		int dialogWidth = this.getWidth();
		int dialogHeight = this.getHeight();
		int x = (screenDimension.width - dialogWidth) / 2;
		int y = (screenDimension.height - dialogHeight) / 2;
		this.setLocation(x, y);

		JLabel uploadLabel = new JLabel("  UPLOAD A TEMPLATE TO THE CLOUD");
		JLabel listTemplatesLabel = new JLabel("  VIEW/DELETE TEMPLATES CURRENTLY IN THE CLOUD");
		JLabel listInspectionsLabel = new JLabel("  DOWNLOAD/DELETE INSPECTIONS CURRENTLY IN THE CLOUD"); 

		//Messages
		JLabel deleteInspectionsMessage = new JLabel("<html>&nbsp;&nbsp;View a list of Inspections Currently in the Cloud.<br />&nbsp;&nbsp;You can select an inspection from the list and download it to this machine to continue to work on it, or delete it from the cloud.<br />&nbsp;&nbsp;It may take a few minutes to download and convert the inspection, please wait until you receive a confirmation message.</html>");
		JLabel deleteTemplatesMessage = new JLabel("<html>&nbsp;&nbsp;View a list of the templates you have previously saved in the Cloud.<br />&nbsp;&nbsp;Click Delete to remove any unused templates from the Cloud. This will not delete them from your phone.<br /></html>");

		//Init and attach the listener
		inspectionItems = new ListItem[1];
		// The id "-1" marks a placeholder, so each combo holds a ListItem before the first refresh
		// and the casts in the handlers do not fail.
		inspectionItems[0] = new ListItem("-1", "Click Refresh");
		inspectionCombo = new JComboBox(inspectionItems);
		
		templateItems = new ListItem[1];
		templateItems[0] = new ListItem("-1", "Click Refresh");
		templateCombo = new JComboBox(templateItems);


		downloadButton.addActionListener(this);
		
		uploadButton.addActionListener(this);
		// Stays disabled until Browse has unpacked a file and set templateName.
		uploadButton.setEnabled(false);
		
		refreshInspectionsButton.addActionListener(this);
		refreshTemplatesButton.addActionListener(this);
		
		browseButton.addActionListener(this);
		
		deleteInspectionButton.addActionListener(this);
		deleteTemplateButton.addActionListener(this);
		// Enabled only by a refresh that finds at least one entry; no code here disables them
		// again.
		deleteInspectionButton.setEnabled(false);
		deleteTemplateButton.setEnabled(false);

		JLabel downloadMessage = new JLabel("<html>&nbsp;&nbsp;After you've selected an inspection click below to download it from the cloud, and save it to your computer.</html>");
		JLabel downloadMessage2 = new JLabel("<html>&nbsp;&nbsp;Do not close this screen until you get the download confirmation message.</html>");
		JLabel uploadMessage = new JLabel("<html>&nbsp;&nbsp;Select a template on this computer and click Upload to send it to the Cloud.<br />&nbsp;&nbsp;Once it's on the Cloud you can download it by going to the Sync tab on your phone.</html>"); 
		
		//Create outer GridLayout with a single column
      	JPanel outerPanel = new JPanel();
		// Zero rows with one column lets the grid grow one equal-height row per added component.
		// The inner panels keep their default flow layout to put related buttons side by side.
		outerPanel.setLayout(new GridLayout(0, 1));

		outerPanel.add(uploadLabel);
		outerPanel.add(uploadMessage);
		JPanel innerPanel1 = new JPanel();
		innerPanel1.add(browseButton);
		innerPanel1.add(uploadButton);
		outerPanel.add(innerPanel1);
		JPanel uploadProgressPanel = new JPanel();
		uploadProgressPanel.add(uploadProgress);
		outerPanel.add(uploadProgressPanel);
		outerPanel.add(new JSeparator());
		
		outerPanel.add(listTemplatesLabel);
		outerPanel.add(deleteTemplatesMessage);
		
		JPanel innerPanel2 = new JPanel();
		innerPanel2.add(templateCombo);
		outerPanel.add(innerPanel2);
		
		JPanel innerPanel5 = new JPanel();
		innerPanel5.add(refreshTemplatesButton);
		innerPanel5.add(deleteTemplateButton);
		outerPanel.add(innerPanel5);
		
		outerPanel.add(new JSeparator());
		
		outerPanel.add(listInspectionsLabel);
		outerPanel.add(deleteInspectionsMessage);
		
		JPanel innerPanel3 = new JPanel();
		innerPanel3.add(inspectionCombo);
		outerPanel.add(innerPanel3);

		JPanel innerPanel6 = new JPanel();
		innerPanel6.add(refreshInspectionsButton);
		outerPanel.add(innerPanel6);
		
		JPanel innerPanel4 = new JPanel();
		innerPanel4.add(downloadButton);
		innerPanel4.add(deleteInspectionButton);
		outerPanel.add(innerPanel4);
		
		JPanel downloadPanel = new JPanel();
		downloadPanel.add(downloadProgress);
		outerPanel.add(downloadPanel);

		// Only the grid panel is added, so its rows determine the panel's content.
		add(outerPanel);
		
	}
	
    /**
     * Builds the folder name from five digits of the current millisecond time, dropping the final
     * digit. For example, time 1700000123456 gives "Tmp12345/". The same five digits repeat every
     * 1,000,000 ms.
     */
    private void createTempDir() {
    	
		try {

			String timeNow = String.valueOf(Calendar.getInstance().getTimeInMillis());
			
			tempDir = AppContext.installPath + "/" + "Data/Temp/" + "Tmp" + timeNow.substring(timeNow.length() - 6, timeNow.length() - 1) + "/";

			DebugLog.log(tempDir);
			
			File dir = new File(tempDir);
	        // Registered before the folder exists. At JVM exit a directory is removed only if it
	        // is empty by then.
	        dir.deleteOnExit();
	        
			// mkdir creates only the last level, so Data/Temp must already exist. It also returns
			// false if the name is already taken; both cases end in the error dialog.
			if (!dir.mkdir()) {

	        	throw new IOException();
	        }

		}catch(Exception e) {
			
			e.printStackTrace();
		    JOptionPane.showMessageDialog(null,"Failed to create working folder.","Error",JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	/**
	 * Chooses the action by comparing the event source to each button by identity. An unknown
	 * source does nothing.
	 */
	public void actionPerformed(ActionEvent ae){
		
		Object source = ae.getSource();

		//-------------------------------------------------------------------------------------
		if (source == downloadButton) {
			
			//Collect file location before anything else, if user cancels, don't move on
			promptSaveFile(((ListItem)inspectionCombo.getSelectedItem()).getName());
			
			DebugLog.log("Inspection Saved");
			
			// promptSaveFile leaves mobileFile null when the name is missing or rejected, so no
			// request is made in that case.
			if(mobileFile!=null) {
				
				PostMethod post = null;
				
				try{
					//entityId is the id of inspection to be downloaded
					String entityId = ((ListItem)inspectionCombo.getSelectedItem()).getId();
					
					// This request uses commons HttpClient with scheme http and port 8080. The
					// list, delete and upload requests instead write HTTP by hand over
					// SecureSocket.
					String host = "files.sync.example";
					int port = 8080;

					String appSyncServletUrl = "/MobileHIPServlet_012015/DownloaderServlet";
					
					// PostMethod sends these pairs as an application/x-www-form-urlencoded body.
					// The entity id comes from the selected combo item.
					NameValuePair[] data = {
							new NameValuePair("userId", userId),
							new NameValuePair("entityId", entityId),
							new NameValuePair("requestType", "Download"),
							new NameValuePair("fileType", "8"),
							new NameValuePair("downloadType", "Inspection")
						};

					
					//Download inspection from server
					downloadProgress.setMinimum(0);
					downloadProgress.setMaximum(100);
					downloadProgress.setStringPainted(true);
					downloadProgress.setBorderPainted(true);
					
					// The bar is repainted immediately because this handler blocks the thread that
					// would otherwise paint queued updates.
					setProgress(downloadProgress, 0);

					
					HttpClient httpclient = new HttpClient();
					
					httpclient.getHostConfiguration().setHost(host, port, "http");
					
					post = new PostMethod(appSyncServletUrl);
					
					post.setRequestBody(data);
					
					// Blocks until the server replies and returns the HTTP status code.
					int statusCode = httpclient.executeMethod(post);
					
					DebugLog.log("HTTP Client Status: " + statusCode);
	
					// Any status other than 200 fills the bar and reports an error; no file is
					// written.
					if (statusCode != HttpStatus.SC_OK) {
						
						setProgress(downloadProgress, 100);
						JOptionPane.showMessageDialog(null,"An error occurred.\nMake sure your username and password are entered\n under Internet->HIP Login Information and you're connected to the Internet.","Unknown Error",JOptionPane.ERROR_MESSAGE);
					}else {
						
						setProgress(downloadProgress, 20);
						// The whole response body is held in memory before packaging.
						byte[] responseBody = post.getResponseBody();
						
						// Builds the inspection file at mobileFile from the downloaded bytes,
						// using tempDir. The bar is passed along so packaging can continue
						// progress from 20.
						new InspectionPackager(mobileFile, responseBody, tempDir, downloadProgress).createInspectionZip();
						
						JOptionPane.showMessageDialog(null,"Download Successful...The inspection can now be opened via the Open Inspection button.","Download Complete",JOptionPane.INFORMATION_MESSAGE);

					}
				
				}catch(Exception e) {

					e.printStackTrace();
					JOptionPane.showMessageDialog(null,"An error occurred.\nMake sure your username and password are entered\n under Internet->HIP Login Information and you're connected to the Internet.","Unknown Error",JOptionPane.ERROR_MESSAGE);

				} finally {

					// Errors while releasing the connection are only printed, so they cannot
					// replace the result already shown.
					try {
						
						post.releaseConnection();
						
					}catch(Exception e){

						e.printStackTrace(); 
					}
				}
		
			}
			
		//-------------------------------------------------------------------------------------
		} else if (source == uploadButton) {
			
			// Declared outside the try so the finally block can close them. Each step reassigns
			// them, so that block sees only the most recent socket and streams.
			Socket socket = null;
			
			BufferedWriter writer = null;
			BufferedReader reader = null;
			
			// Steps run in order, each depending on the one before. First the template JSON is
			// written in tempDir. The template name is then registered with finalize=false to
			// obtain an entity id. JSON and media are zipped and the zip is posted under that id,
			// and finally finalize=true is posted. A failure marker in any response shows an error
			// and skips the remaining steps.
			try {
				
				//1. Create Json Template
				new InspectionPackager(tempDir).writeTemplateJson();
				

				//2. Upload Json Template
				String data = "";
				
				String host = "www.sync.example";
				int port = 443;

				// The read loops below end only when the server closes the connection. HTTP/1.0
				// without keep-alive does that after one response, which is why every step opens a
				// new socket.
				socket = SecureSocket.open(host, port);
				
				String appUploaderServletUrl = "/MobileHIPServlet_012015/UploaderServlet";
				
				// Each name and value is URL-encoded as UTF-8 and joined as name=value pairs
				// separated by &, so the body is plain ASCII.
				data = URLEncoder.encode("userId", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
				data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
				data += "&" + URLEncoder.encode("entityName", "UTF-8") + "=" + URLEncoder.encode(templateName, "UTF-8");  //The file name is the template name
				data += "&" + URLEncoder.encode("finalize", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
				data += "&" + URLEncoder.encode("uploadType", "UTF-8") + "=" + URLEncoder.encode("Template", "UTF-8");
				
				DebugLog.log("Data size: " + data.length()); 				

				uploadProgress.setMinimum(0);
				uploadProgress.setMaximum(100);
				uploadProgress.setStringPainted(true);
				uploadProgress.setBorderPainted(true);
				
				setProgress(uploadProgress, 0);
				
				//Send request
				writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
				
				writer.write("POST " + appUploaderServletUrl + " HTTP/1.0\r\n");  
				// Content-Length counts characters. Because the URL-encoded body is ASCII, that
				// equals its UTF-8 byte count; for example, "userId=a%40b" is 12 characters and 12
				// bytes.
				writer.write("Content-Length: " + data.length() + "\r\n");  
				writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
				// The empty line ends the headers; everything written after it is the body.
				writer.write("\r\n");  
				
				writer.write(data);
				writer.flush();
				
				//Get the response
				String response = "";
				String line = "";
				
				// No charset is given, so the platform default decodes the reply. Only ASCII
				// marker texts are checked.
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				
				// readLine strips line breaks, so the joined response has no separators between
				// lines. The marker searches run on this joined text.
				while ((line = reader.readLine()) != null) {
					
					response += line;
					
					DebugLog.log(line);
				}
				
				// Checked first, so an authentication failure wins even if the reply also contains
				// an entity id.
				if(response.contains("AUTHENTICATION FAILED")){
	
					setProgress(uploadProgress, 100);
					JOptionPane.showMessageDialog(null,"Login failed...\nPlease check username and password in Account Setup.","Incorrect Login",JOptionPane.ERROR_MESSAGE);

				} else if (!response.contains("ENTITY ID:")) {

					setProgress(uploadProgress, 100);
					JOptionPane.showMessageDialog(null,"An unknown error occurred. Template could not be uploaded.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);

				} else {
					
					setProgress(uploadProgress, 10);
					
					// The id is everything after "ENTITY ID:" (10 characters) up to the end of the
					// joined reply. For example, "...ENTITY ID:42" gives "42"; any trailing text
					// or leading space would stay in the id.
					String templateID = response.substring(response.indexOf("ENTITY ID:", 0) + 10);
					
					DebugLog.log("Fetched Template ID: " + templateID);

					// Closing a stream obtained from a Socket also closes that socket, so the
					// first connection ends here before the next one opens.
					writer.close();
					reader.close();
					
					//3. Zip Json and Media
					new InspectionPackager(tempDir).createTemplateZip();
					
					// Progress moves to 30 only after the zip has been written into tempDir.
					setProgress(uploadProgress, 30);
	
					//4. Reverse Upload
					socket = SecureSocket.open(host, port);
					
					String appReverseServletUrl = "/MobileHIPServlet_012015/ReverseServlet";
					
					data = URLEncoder.encode("userId", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
					data += "&" + URLEncoder.encode("entityId", "UTF-8") + "=" + URLEncoder.encode(templateID, "UTF-8");
					data += "&" + URLEncoder.encode("uploadType", "UTF-8") + "=" + URLEncoder.encode("Template", "UTF-8");
					data += "&" + URLEncoder.encode("fileType", "UTF-8") + "=" + URLEncoder.encode("9", "UTF-8");	//9 - ZIP
					
					// createTemplateZip writes the zip at this path, which is why tempDir must end
					// with a separator.
					String zipFileName = tempDir + "Template.zip";
					
					File file = new File(zipFileName);
					
					DebugLog.log("Uploading Zip File : " + file.getAbsolutePath());
					
					data += "&" + URLEncoder.encode("fileName", "UTF-8") + "=" + URLEncoder.encode(file.getName(), "UTF-8");

					// The file is read once for this log line and again for the encoding below.
					DebugLog.log("Size before Base64 encoded: " + readFileBytes(file).length);
					
					// Base64 turns the binary zip into text. That text is then URL-encoded because
					// '+', '/' and '=' would otherwise be read as form syntax.
					String xmlZipBase64Encoded = new String(Base64Encoder.encode(readFileBytes(file)));
					
					DebugLog.log("Size after Base64 encoded: " + xmlZipBase64Encoded.length());
					
					String xmlZipBase64EncodedUrlEncoded = URLEncoder.encode(xmlZipBase64Encoded, "UTF-8");
					
					DebugLog.log("Size after URLEncoding the xmlZipBase64Encoded file: " + xmlZipBase64EncodedUrlEncoded.length());
				
					// The value is appended already encoded, so it is not passed through
					// URLEncoder a second time.
					data += "&" + URLEncoder.encode("xml", "UTF-8") + "=" + xmlZipBase64EncodedUrlEncoded;
					
					DebugLog.log("Data size: " + data.length());

					writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
					
					writer.flush();

					//Send request
					writer.write("POST " + appReverseServletUrl + " HTTP/1.0\r\n");  
					writer.write("Content-Length: " + data.length() + "\r\n");  
					writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
					writer.write("enctype: multipart/form-data\r\n");  
					writer.write("\r\n");  
						
					writer.write(data);
					writer.flush();
					
					//Get the response
					response = "";

					reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					
					line = "";
					
					while ((line = reader.readLine()) != null) {
						
						response += line;
						
						DebugLog.log(line);
					}

					// Any occurrence of "ERROR" in the reply counts as failure; every other reply
					// moves on to finalizing.
					if (response.contains("ERROR")) {
						
						setProgress(uploadProgress, 100);
						JOptionPane.showMessageDialog(null,"An unknown error occurred. Template could not be uploaded.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);

					} else {
						
						// Step 4 is treated as done; the old streams, and with them the socket,
						// are closed before step 5 connects.
						setProgress(uploadProgress, 90);
						
						writer.close();
						reader.close();
						
						//5. Final Upload
						socket = SecureSocket.open(host, port);
						
						// The finalize request identifies the template only by the entity id
						// obtained in step 2.
						String appFinalServletUrl = "/MobileHIPServlet_012015/UploaderServlet";
						
						data = URLEncoder.encode("entityId", "UTF-8") + "=" + URLEncoder.encode(templateID, "UTF-8");
						data += "&" + URLEncoder.encode("finalize", "UTF-8") + "=" + URLEncoder.encode("true", "UTF-8");
						data += "&" + URLEncoder.encode("uploadType", "UTF-8") + "=" + URLEncoder.encode("Template", "UTF-8");
	
						DebugLog.log("Data size: " + data.length());
	
						//Send request
						writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
						
						writer.write("POST " + appFinalServletUrl + " HTTP/1.0\r\n");  
						writer.write("Content-Length: " + data.length() + "\r\n");  
						writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
						writer.write("\r\n");  
							
						writer.write(data);
						writer.flush();
	
						//Get the response
						response = "";
	
						reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
						line = "";
						
						while ((line = reader.readLine()) != null){
							
							response += line;
							
							DebugLog.log(line);
						}
	
						// The bar is filled whether or not finalizing succeeded; only the marker
						// decides which dialog appears.
						setProgress(uploadProgress, 100);
						if (response.contains("UPLOAD COMPLETE")) {

							JOptionPane.showMessageDialog(null,"Upload Successful...The template can be downloaded from mobile device.","Upload Complete",JOptionPane.INFORMATION_MESSAGE);
	
						} else {
	
							JOptionPane.showMessageDialog(null,"An unknown error occurred. Template could not be uploaded.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);
						}
						
						writer.close();
						reader.close();
					}
				}

			}catch(Exception e){
	
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,"An unknown error occurred.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);

			}finally{
	
				// Closes whatever the variables hold last; closing these stream types again has no
				// effect. Any exception here, including one from a variable that was never
				// assigned, is printed and ends the remaining closes.
				try{
					
					writer.close();
					reader.close();
					
					socket.close();
	
				}catch(Exception e){
	
					e.printStackTrace();
				}
			}

		//-----------------------------------------------------------   	
		} else if (source == refreshInspectionsButton) {
			
			refreshInspections();
			
		}else if (source == refreshTemplatesButton) {
			
			refreshTemplates();
			
		//-----------------------------------------------------------   	
		}else if (source == deleteTemplateButton) {
			
			Socket socket = null;
			BufferedWriter writer = null;
			BufferedReader reader = null;

			//entityId is the id of template to be deleted
			String entityId = ((ListItem)templateCombo.getSelectedItem()).getId();
			// The name is used only in the confirmation and result messages; the id is what the
			// server receives.
			String entityName = ((ListItem)templateCombo.getSelectedItem()).getName();
			
			// Any answer other than Yes, including closing the dialog, sends nothing.
			int dialogResult = JOptionPane.showConfirmDialog (null, "Are you sure you want to delete the template '" + entityName + "' from the cloud?","Confirm deletion",JOptionPane.YES_NO_OPTION);
		
			if (dialogResult == JOptionPane.YES_OPTION){
				
				try{
					
					// The same servlet handles listing and deleting; requestType selects the
					// action and downloadType selects templates rather than inspections.
					String data = URLEncoder.encode("userId", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
					data += "&" + URLEncoder.encode("requestType", "UTF-8") + "=" + URLEncoder.encode("Delete", "UTF-8");
					data += "&" + URLEncoder.encode("downloadType", "UTF-8") + "=" + URLEncoder.encode("Template", "UTF-8");
					data += "&" + URLEncoder.encode("entityId", "UTF-8") + "=" + URLEncoder.encode(entityId, "UTF-8");
	
					DebugLog.log("Data size: " + data.length());
	
					//URL
					String host = "www.sync.example";
					int port = 443;

					socket = SecureSocket.open(host, port);
					String appSyncServletUrl = "/MobileHIPServlet_012015/DownloaderServlet";

					writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
					
					writer.write("POST " + appSyncServletUrl + " HTTP/1.0\r\n");  
					writer.write("Content-Length: " + data.length() + "\r\n");  
					writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
					writer.write("\r\n");  
						
					writer.write(data);	
					writer.flush();
					
					//Get Response
					String response = "";
					
					reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

					String line = "";

					while ((line = reader.readLine()) != null) {
						
						response += line;
						
						DebugLog.log(line);
					}
	
					//Check if value exists
					if (response.contains("AUTHENTICATION FAILED")) {
	
						JOptionPane.showMessageDialog(null,"Login failed...\nPlease check username and password in Account Setup.","Incorrect Login",JOptionPane.ERROR_MESSAGE);
	
					} else {
	
						// Success requires the exact text "DELETION STATUS - true". The list is
						// refreshed before the success dialog, so the removed template no longer
						// appears.
						if (response.contains("DELETION STATUS - true")) {
	
							// The refresh opens its own connection; this request's streams are
							// closed later in the finally block.
							refreshTemplates();
							
							JOptionPane.showMessageDialog(null,"The template '" + entityName + "' has been deleted from the cloud.", "Deletion Successful", JOptionPane.INFORMATION_MESSAGE);

						} else {
	
							JOptionPane.showMessageDialog(null, "Deletion failed due to an internal error...\nPlease try again..", "Deletion Failed", JOptionPane.ERROR_MESSAGE);
						}
					}

				}catch(Exception e){

					e.printStackTrace();
					JOptionPane.showMessageDialog(null,"An error occurred.\nMake sure your username and password are entered\n under Internet->HIP Login Information and you're connected to the Internet.","Unknown Error",JOptionPane.ERROR_MESSAGE);

				}finally{
					try{

						writer.close();
						reader.close();
						
						socket.close();

					}catch(Exception e){

						e.printStackTrace();
					}
				}
			}
			
		//-----------------------------------------------------------   	
		} else if (source == deleteInspectionButton) {

			Socket socket = null;
			BufferedWriter writer = null;
			BufferedReader reader = null;

			//entityId is the id of inspection to be deleted
			String entityId = ((ListItem)inspectionCombo.getSelectedItem()).getId();
			String entityName = ((ListItem)inspectionCombo.getSelectedItem()).getName();
			
			int dialogResult = JOptionPane.showConfirmDialog (null, "Are you sure you want to delete the inspection '" + entityName + "' from the cloud?","Confirm deletion",JOptionPane.YES_NO_OPTION);

			if (dialogResult == JOptionPane.YES_OPTION){

				try{
	
					String data = URLEncoder.encode("userId", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
					data += "&" + URLEncoder.encode("requestType", "UTF-8") + "=" + URLEncoder.encode("Delete", "UTF-8");
					// Identical to the template delete except that downloadType is Inspection and
					// the inspection list is refreshed on success.
					data += "&" + URLEncoder.encode("downloadType", "UTF-8") + "=" + URLEncoder.encode("Inspection", "UTF-8");
					data += "&" + URLEncoder.encode("entityId", "UTF-8") + "=" + URLEncoder.encode(entityId, "UTF-8");
	
					DebugLog.log("Data size: " + data.length());
	
					//URL
					String host = "www.sync.example";
					int port = 443;

					socket = SecureSocket.open(host, port);
					String appSyncServletUrl = "/MobileHIPServlet_012015/DownloaderServlet";

					writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
					
					writer.write("POST " + appSyncServletUrl + " HTTP/1.0\r\n");  
					writer.write("Content-Length: " + data.length() + "\r\n");  
					writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
					writer.write("\r\n");  
						
					writer.write(data);	
					writer.flush();

					//Get Response
					String response = "";
					
					reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

					String line = "";

					while ((line = reader.readLine()) != null) {
						
						response += line;
						
						DebugLog.log(line);
					}
	
					//Check if value exists
					if (response.contains("AUTHENTICATION FAILED")) {
	
						JOptionPane.showMessageDialog(null, "Login failed...\nPlease check username and password in Account Setup.", "Incorrect Login", JOptionPane.ERROR_MESSAGE);
	
					} else {
	
						if (response.contains("DELETION STATUS - true")) {
	
							// The refresh reloads the inspection list before the success message
							// is shown.
							refreshInspections();
							
							JOptionPane.showMessageDialog(null, "The inspection '" + entityName + "' has been deleted from the cloud.", "Deletion Successful", JOptionPane.INFORMATION_MESSAGE);
	
						} else {
	
							JOptionPane.showMessageDialog(null,"Deletion failed due to an internal error...\nPlease try again..","Deletion Failed",JOptionPane.ERROR_MESSAGE);
						}
					}
	
				}catch(Exception e){

					e.printStackTrace();
					JOptionPane.showMessageDialog(null,"An error occurred.\nMake sure your username and password are entered\n under Internet->HIP Login Information and you're connected to the Internet.","Unknown Error",JOptionPane.ERROR_MESSAGE);

				}finally{

					try{

						writer.close();
						reader.close();
						
						socket.close();

					}catch(Exception e){

						e.printStackTrace();
					}
				}
			}

		//-----------------------------------------------------------   	
		} else if (source == browseButton) {

			// Only files accepted by InspectionFileFilter are offered; the all-files filter is
			// turned off and browsing starts in the install Data folder.
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new InspectionFileFilter());
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setCurrentDirectory(new File(AppContext.installPath + "/Data"));
			
			int returnValue = fileChooser.showOpenDialog(null);
			
			if (returnValue == JFileChooser.APPROVE_OPTION) {
			
				String pathName = fileChooser.getSelectedFile().toString();

				// The extension is added only if ".extension" appears nowhere in the path. For
				// example, a typed name "Home" becomes "Home." plus the extension.
				if (pathName.indexOf("." + InspectionFileFilter.FILE_EXTENSION) == -1) {
					
					pathName += ("." + InspectionFileFilter.FILE_EXTENSION);				
				}

				try{

					// Unpacks the chosen file into tempDir, where the upload steps later write
					// their JSON and zip. A FileNotFoundException is reported as a missing file.
					new InspectionPackager(pathName, tempDir).unzipInspection();
					
					//Get the name of the file
					templateName = pathName.substring(pathName.lastIndexOf(File.separator)+1,pathName.indexOf("." + InspectionFileFilter.FILE_EXTENSION));
					// The name runs from after the last separator to the first occurrence of the
					// extension, with apostrophes removed. For example, ".../Smith's House.ext"
					// gives "Smiths House".
					templateName = templateName.replace("'", "");
					
					DebugLog.log("Template Name: " + templateName);
					
					// Reached only when unpacking and name extraction both succeeded; the button
					// then stays enabled.
					uploadButton.setEnabled(true);

				}catch (FileNotFoundException fe) {

					fe.printStackTrace();
					
					JOptionPane.showMessageDialog(null,"The file name you specified doesn't exist.\nPlease try again.","File Not Found",JOptionPane.ERROR_MESSAGE);

				}catch(Exception e){

					e.printStackTrace();
					JOptionPane.showMessageDialog(null,"An unknown error occurred while opening the file.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);

				}
			}
		}
	}

	/**
	* Gets the contents of the given file in bytes
	* @param file The file to be read
	* @return The bytes of the file
	* @throws IOException
	*/

    private static byte[] readFileBytes(File file) throws IOException {

        InputStream is = new FileInputStream(file);

        // Get the size of the file
        long length = file.length();

        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Integer.MAX_VALUE) {
            // File is too large
            return new byte[0];
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so offset advances by each count until the array
        // is full or read returns -1 at end of stream. For example, a 10-byte file read as 6 then
        // 4 ends with offset 10.
        while (offset < bytes.length
               && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }
    
    /**
     * Static so any bar can be updated. getBounds is in the parent's coordinates, but
     * paintImmediately takes the bar's own, so x and y are reset. A bar at (120, 40) sized 150x20
     * repaints (0, 0, 150, 20).
     */
    public static void setProgress(final JProgressBar bar, final int progress){
    	
    	bar.setValue(progress);
    	Rectangle r = bar.getBounds();
		r.x = 0;
		r.y = 0;
		bar.paintImmediately(r);		
    }

    
    /**
     * Posts a List request for inspections and rebuilds the inspection combo from the reply. A
     * failure keeps the previous entries only if it happens before the combo is cleared.
     */
    private void refreshInspections(){

		Socket socket = null;
		BufferedWriter writer = null;
		BufferedReader reader = null;
		
		try{
			
			String data = URLEncoder.encode("userId", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
			data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
			data += "&" + URLEncoder.encode("requestType", "UTF-8") + "=" + URLEncoder.encode("List", "UTF-8");
			data += "&" + URLEncoder.encode("downloadType", "UTF-8") + "=" + URLEncoder.encode("Inspection", "UTF-8");
	
			DebugLog.log("Data size: " + data.length());
	
			//URL
			String host = "www.sync.example";
			int port = 443;

			socket = SecureSocket.open(host, port);
			String appSyncServletUrl = "/MobileHIPServlet_012015/DownloaderServlet";

			writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
			
			writer.write("POST " + appSyncServletUrl + " HTTP/1.0\r\n");  
			writer.write("Content-Length: " + data.length() + "\r\n");  
			writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
			writer.write("\r\n");  
				
			writer.write(data);
			writer.flush();

			//Get Response
			String response = "";
			
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

			String line = "";

			while ((line = reader.readLine()) != null) {
				
				response += line;
				
				DebugLog.log(line);
			}

			//Check if value exists
			if (response.contains("AUTHENTICATION FAILED")) {

				JOptionPane.showMessageDialog(null,"Login failed...\nPlease check username and password in Account Setup.","Incorrect Login",JOptionPane.ERROR_MESSAGE);

			} else {
				
				// 7 is the length of "LIST : ". If the marker is missing, indexOf returns -1 and
				// parsing starts at index 6 of the joined reply.
				int startIndex = response.indexOf("LIST : ", 0) + 7;
				int endIndex = 0;
				boolean empty = true;
				String item = "";
				
				// Cleared before parsing, so entries from an earlier refresh never mix with new
				// ones.
				inspectionCombo.removeAllItems();
				
				// Each ';' ends one "id,name" entry. For example, "LIST : 12,Main St;15,Oak Ave;"
				// yields (12, Main St) and (15, Oak Ave).
				while ((endIndex = response.indexOf(";", startIndex)) != -1){
					
					empty = false;
					
					item = response.substring(startIndex, endIndex);
					
					// Only the first comma splits an entry, so names may contain commas and ids
					// may not. An entry with no comma makes substring throw, which leads to the
					// generic error dialog.
					int commaIndex = item.indexOf(",", 0);
					
					String id = item.substring(0, commaIndex);
					
					String name =  item.substring(commaIndex + 1);
					
					inspectionCombo.addItem(new ListItem(id, name));
					
					startIndex = endIndex + 1;
				}
				
				// A placeholder with id "-1" fills an empty list. The delete button is enabled
				// otherwise, and this method never disables it.
				if (empty){
					
					inspectionCombo.addItem(new ListItem("-1", "No inspections found"));
					
				}else{
					
					deleteInspectionButton.setEnabled(true);
				}
				
				
			}

		}catch(Exception e){

			e.printStackTrace();
			JOptionPane.showMessageDialog(null,"An unknown error occurred.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);

		}finally{
			try{

				writer.close();
				reader.close();
				
				socket.close();

			}catch(Exception e){

				e.printStackTrace();
			}
		}
		
    }
    
    
	/**
	 * Same request and parsing as refreshInspections, except that downloadType is Template and the
	 * results go to the template combo and its delete button.
	 */
	private void refreshTemplates(){
		
		Socket socket = null;
		BufferedWriter writer = null;
		BufferedReader reader = null;

		try{
			
			String data = URLEncoder.encode("userId", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
			data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
			data += "&" + URLEncoder.encode("requestType", "UTF-8") + "=" + URLEncoder.encode("List", "UTF-8");
			data += "&" + URLEncoder.encode("downloadType", "UTF-8") + "=" + URLEncoder.encode("Template", "UTF-8");
	
			DebugLog.log("Data size: " + data.length());
	
			//URL
			String host = "www.sync.example";
			int port = 443;

			socket = SecureSocket.open(host, port);
			String appSyncServletUrl = "/MobileHIPServlet_012015/DownloaderServlet";

			writer = new BufferedWriter( new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
			
			writer.write("POST " + appSyncServletUrl + " HTTP/1.0\r\n");  
			writer.write("Content-Length: " + data.length() + "\r\n");  
			writer.write("Content-Type: application/x-www-form-urlencoded\r\n");  
			writer.write("\r\n");  
				
			writer.write(data);	
			writer.flush();

			//Get Response
			String response = "";
			
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

			String line = "";

			while ((line = reader.readLine()) != null) {
				
				response += line;

				DebugLog.log(line);
			}

			//Check if value exists
			if (response.contains("AUTHENTICATION FAILED")) {

				JOptionPane.showMessageDialog(null,"Login failed...\nPlease check username and password in Account Setup.","Incorrect Login",JOptionPane.ERROR_MESSAGE);

			} else {
				
				// Same "LIST : " offset of 7 and "id,name;" entry format as the inspection list.
				int startIndex = response.indexOf("LIST : ", 0) + 7;
				int endIndex = 0;
				boolean empty = true;
				String item = "";
				
				templateCombo.removeAllItems();
				
				while ((endIndex = response.indexOf(";", startIndex)) != -1){
					
					empty = false;
					
					item = response.substring(startIndex, endIndex);
					
					int commaIndex = item.indexOf(",", 0);
					
					String id = item.substring(0, commaIndex);
					
					String name =  item.substring(commaIndex + 1);
					
					templateCombo.addItem(new ListItem(id, name));
					
					startIndex = endIndex + 1;
				}
				
				// An empty result adds the "-1" placeholder and leaves the delete button in
				// whatever state it was already in.
				if (empty){
					
					templateCombo.addItem(new ListItem("-1", "No templates found"));
					
				}else{
					
					deleteTemplateButton.setEnabled(true);
				}
				
				
			}

		}catch(Exception e){

			e.printStackTrace();
			JOptionPane.showMessageDialog(null,"An unknown error occurred.\nPlease try again.","Unknown Error",JOptionPane.ERROR_MESSAGE);

		}finally{
			try{

				writer.close();
				reader.close();
				
				socket.close();

			}catch(Exception e){

				e.printStackTrace();
			}
		}
		
	}

	
	/**
	 * Sets the download target that promptSaveFile checks once the save dialog has returned.
	 */
	void setMobileFile(File myMobileFile) {

		DebugLog.log("Setting mobile filename");
		this.mobileFile = myMobileFile;
	}
	
    /**
     * Clears mobileFile, shows the save dialog and then validates the result. Any rejection shows
     * a message and leaves mobileFile null, which the download handler reads as "do not download".
     */
    private void promptSaveFile(String inspectionName) {

		String value = "";
		
    	mobileFile = null;
    	
    	// runAndWait runs the dialog task on the JavaFX application thread and blocks until it
    	// finishes, so mobileFile is checked only after the dialog closes. The task receives this
    	// panel and the suggested inspection name.
    	PlatformImpl.runAndWait(new FileSaveDialog(this, inspectionName));
    	
		// If the dialog leaves no file, or one with an empty name, the blank-name message is
		// shown.
		if (mobileFile == null || mobileFile.getName().equals("")) {

			JOptionPane.showMessageDialog(this,"File name cannot be blank","Invalid File name",JOptionPane.ERROR_MESSAGE);
			mobileFile = null;
			return;

		} else {

			int loc = mobileFile.getName().indexOf(":");
			// Only the file name is checked, not its folders. The rules run in order and the first
			// match is reported: double space, ':', '&', apostrophe, '#'.
			if(mobileFile.getName().indexOf("  ") != -1)	//Double space due to Acrobat bug
			{				
				value = "File name cannot contain a double space due to a problem with Acrobat. Please remove the double space.";
			    JOptionPane.showMessageDialog(this,value,"Invalid File Name",JOptionPane.ERROR_MESSAGE);
				mobileFile = null;
				return;
			}
			if(loc != -1) {

				value = "File name cannot contain a :";
			    JOptionPane.showMessageDialog(this,value,"Invalid File Name",JOptionPane.ERROR_MESSAGE);
				mobileFile = null;
				return;

			}
			if(mobileFile.getName().indexOf("&") != -1) {

				value = "File name cannot contain a &";
			    JOptionPane.showMessageDialog(this,value,"Invalid File Name",JOptionPane.ERROR_MESSAGE);
				mobileFile = null;
				return;

			}
			if(mobileFile.getName().indexOf("'") != -1) {

				value = "File name cannot contain a '";
			    JOptionPane.showMessageDialog(this,value,"Invalid File Name",JOptionPane.ERROR_MESSAGE);
				mobileFile = null;
				return;

			}
			if(mobileFile.getName().indexOf("#") != -1)
			{
				value = "File name cannot contain a #";
			    JOptionPane.showMessageDialog(this,value,"Invalid File Name",JOptionPane.ERROR_MESSAGE);
				mobileFile = null;
				return;
			}

			// Checks the whole path. For example, "C:\Insp\Home" gains the extension, while a path
			// already containing ".extension" is kept unchanged.
			if (mobileFile.toString().lastIndexOf("." + InspectionFileFilter.FILE_EXTENSION) == -1) {

				mobileFile = new File(mobileFile + "." + InspectionFileFilter.FILE_EXTENSION);
			}

			DebugLog.log("FileName: " + mobileFile);
		}

    	
    }
    
}
