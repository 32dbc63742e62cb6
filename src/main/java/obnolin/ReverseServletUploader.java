/*
 * Uploads a finished PDF inspection report to the report portal's servlet. The client, address,
 * agent and inspection-date details come from InspectionForm's static fields and the login from
 * AppContext.settings. All fields and the PDF, Base64-encoded and then URL-encoded, go into one
 * form-encoded body that is POSTed with a hand-written HTTP/1.0 request over a socket from
 * SecureSocket.open. The body is written in 25 chunks so the ProgressListener can advance, and
 * phrases in the reply pick the final message shown through the listener.
 */
package obnolin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import com.obnolin.mobilehipplugin.codec.Base64Encoder;

public class ReverseServletUploader {

	/**
	 * Filled from the form and settings at the start of each call; every call overwrites them.
	 */
	private static String password;
	private static String username;
	private static Calendar inspectionDate;
	private static String clientName;
	private static String clientEmail;
	private static String address;
	private static String city;
	private static String state;
	private static String zip;
	
	static ProgressListener progressListener = null;
    
	/**
	 * Returns false when the login is missing or any exception occurs while building or sending
	 * the request; otherwise true, even when the reply reports bad credentials or an error, which
	 * is only shown as a listener message.
	 */
	static public boolean uploadReport(ProgressListener progressListener, File finishedPDFDoc, boolean sendClientEmail, boolean sendAgentEmail, int paidStatus)
	{
		username = AppContext.settings.getUsername();
		password = AppContext.settings.getPassword();
		inspectionDate = Calendar.getInstance();
		inspectionDate.setTime(InspectionForm.inspectionDatePicker.getDate());
		clientName = InspectionForm.clientFirstNameField.getText() + " " + InspectionForm.clientLastNameField.getText();
		clientEmail = InspectionForm.clientEmailField.getText();
		address = InspectionForm.addressField.getText();
		city = InspectionForm.cityField.getText();
		state = (String)InspectionForm.stateComboBox.getSelectedItem();
		zip = InspectionForm.zipField.getText();
		String agentName = "";
		String agentEmail = "";
		String agentCompanyName = "";
		
		// The combo's selected index is used as the position in AgentRegistry, so the two lists
		// have to be in the same order; with nothing selected the agent values stay empty strings.
		if (InspectionForm.agentComboBox.getSelectedItem() != null)
		{
			agentName = AgentRegistry.getInstance().getAgent(InspectionForm.agentComboBox.getSelectedIndex()).getFullName();
			agentEmail = AgentRegistry.getInstance().getAgent(InspectionForm.agentComboBox.getSelectedIndex()).getEmail();
			agentCompanyName = AgentRegistry.getInstance().getAgent(InspectionForm.agentComboBox.getSelectedIndex()).getCompanyName();
		}
			
		//Make sure there is an user name
		if (username == null || username.equals("") || password == null || password.equals(""))
		{
			JOptionPane.showMessageDialog(null, "You need to enter your username and password into Internet->Login Information menu.", "Invalid Login Info", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		//Remove any % from the query values.
		Pattern pattern = Pattern.compile("%");
		// Every '%' is removed from the client name, address, city, state, zip and agent name and
		// company, so "50% Realty" is sent as "50 Realty"; the two email addresses and the file
		// name are sent as entered.
		clientName = pattern.matcher(clientName).replaceAll("");
		address = pattern.matcher(address).replaceAll("");
		city = pattern.matcher(city).replaceAll("");
		state = pattern.matcher(state).replaceAll("");
		zip = pattern.matcher(zip).replaceAll("");
		agentName = pattern.matcher(agentName).replaceAll("");
		agentCompanyName = pattern.matcher(agentCompanyName).replaceAll("");
		
		//Upload the Report
        try
        {
        	ReverseServletUploader.progressListener = progressListener;
        	ReverseServletUploader.progressListener.setMessage("Uploading Report");
        	// Construct data string
        	String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
        	data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
        	// The date is sent as milliseconds since the epoch, and the offset as the default time
        	// zone's offset at that instant in milliseconds, for example -18000000 for a zone five
        	// hours behind UTC.
        	data += "&" + URLEncoder.encode("inspectionDate", "UTF-8") + "=" + URLEncoder.encode(Long.toString(inspectionDate.getTime().getTime()), "UTF-8");
        	data += "&" + URLEncoder.encode("timeZoneOffset", "UTF-8") + "=" + URLEncoder.encode(Long.toString(TimeZone.getDefault().getOffset(inspectionDate.getTime().getTime())), "UTF-8");
        	data += "&" + URLEncoder.encode("agentName", "UTF-8") + "=" + URLEncoder.encode(agentName, "UTF-8");
        	data += "&" + URLEncoder.encode("agentEmail", "UTF-8") + "=" + URLEncoder.encode(agentEmail, "UTF-8");
        	data += "&" + URLEncoder.encode("agentCompanyName", "UTF-8") + "=" + URLEncoder.encode(agentCompanyName, "UTF-8");
        	data += "&" + URLEncoder.encode("clientName", "UTF-8") + "=" + URLEncoder.encode(clientName, "UTF-8");
        	data += "&" + URLEncoder.encode("clientEmail", "UTF-8") + "=" + URLEncoder.encode(clientEmail, "UTF-8");
        	data += "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address, "UTF-8");
        	data += "&" + URLEncoder.encode("city", "UTF-8") + "=" + URLEncoder.encode(city, "UTF-8");
        	data += "&" + URLEncoder.encode("state", "UTF-8") + "=" + URLEncoder.encode(state, "UTF-8");
        	data += "&" + URLEncoder.encode("zip", "UTF-8") + "=" + URLEncoder.encode(zip, "UTF-8");
        	// The flags and paidStatus are appended without encoding, since their text forms
        	// (true, false or decimal digits) need none.
        	data += "&" + URLEncoder.encode("sendClientEmail", "UTF-8") + "=" + sendClientEmail;
        	data += "&" + URLEncoder.encode("sendRealEstateAgentEmail", "UTF-8") + "=" + sendAgentEmail;
        	data += "&" + URLEncoder.encode("paymentStatus", "UTF-8") + "=" + paidStatus;
        	data += "&" + URLEncoder.encode("fileName", "UTF-8") + "=" + URLEncoder.encode(finishedPDFDoc.getName(), "UTF-8");
            //------------BEGIN PDF BASE64 ENCODING---------------------
            DebugLog.log("Size before Base64 encoded: " + ReverseServletUploader.readFileBytes(finishedPDFDoc).length);
            // readFileBytes is called once for the logged size and again for the encoding; a file
            // too large for an int length yields an empty array rather than an exception.
            String pdfBase64EncodedFile = new String(Base64Encoder.encode(ReverseServletUploader.readFileBytes(finishedPDFDoc)));
            DebugLog.log("Size after Base64 encoded: " + pdfBase64EncodedFile.length());
            //------------END PDF BASE64 ENCODING---------------------
            //------------BEGIN URLENCODING---------------------
            String pdfURLEncodedFile = URLEncoder.encode(pdfBase64EncodedFile, "UTF-8");
            DebugLog.log("Size after URLEncoding the pdfBase64Encoded file: " + pdfURLEncodedFile.length());
            // The Base64 text is URL-encoded because '+' would otherwise decode as a space in form
            // data; each '+', '/' or '=' becomes a three-character escape such as %2B, so the body
            // grows beyond the Base64 length.
            data += "&" + URLEncoder.encode("pdf", "UTF-8") + "=" + pdfURLEncodedFile;
            DebugLog.log("Data size: " + data.length());
            //------------END URLENCODING---------------------
        	//POST the Data
            String targetHost = "www.report-portal.example";
            int port = 443;
            Socket socket = SecureSocket.open(targetHost, port);

        	String targetPath = "/ReverseServlet/ReverseServlet";
        	//Write the request line and headers
        	BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
        	wr.write("POST " + targetPath + " HTTP/1.0" + "\r\n");
        	// data is pure ASCII after URL encoding, so its character count equals the bytes the
        	// UTF-8 writer sends and can serve as Content-Length.
        	wr.write("Content-Length: " + data.length() + "\r\n");
        	wr.write("Content-Type: application/x-www-form-urlencoded\r\n");
        	wr.write("\r\n");
 
            //------------PROGRESS BAR STUFF ---------------------
            progressListener.setRange(0, data.length());
            int dataSize = data.length();
        	// The body goes out in 25 substrings of dataSize/25 characters, the last taking the
        	// rest: for 2510 characters, 24 pieces of 100 reach 2400 and the last sends 110. Below
        	// 25 characters the first 24 pieces are empty and the last holds everything.
        	int divisionLength = dataSize/25;
            int numOfBytesWritten=0;
            String testString = "";
            for(int i=0; i<25; i++)
            {
            	if (i<24) //We aren't on the last write
            	{
	            	wr.write(data.substring(i*divisionLength,(i+1)*divisionLength));
	            	wr.flush();
	            	numOfBytesWritten += divisionLength;
	            	progressListener.setProgress(numOfBytesWritten);
	            	// testString rebuilds the text written so far and is compared with the same
	            	// prefix of data; the result only goes to the debug log and does not change
	            	// what is sent.
	            	testString += new String(data.substring(i*divisionLength,(i+1)*divisionLength));
	            	String origSubstring = data.substring(0,(i+1)*divisionLength);
	            	
	            	if (testString.trim().equalsIgnoreCase(origSubstring.trim()))
	            	{
	            		DebugLog.log(i + " number match " + testString.length() + ":" + origSubstring.length());
	            	}
	            	else{
	            		DebugLog.log(i + " number donot match" + testString.length() + ":" + origSubstring.length());
	            	}
            	}
            	else{ //We are on the last write, so the calculation should be complete
            		wr.write(data.substring(i*divisionLength,dataSize));
                	wr.flush();
                	numOfBytesWritten = dataSize;
                	progressListener.setProgress(numOfBytesWritten);
                	testString += new String(data.substring(i*divisionLength,dataSize));
                	String origSubstring = data.substring(0,dataSize);
                	
                	if (testString.equalsIgnoreCase(origSubstring))
	            	{
	            		DebugLog.log(i + " number match " + testString.length() + ":" + origSubstring.length());
	            	}
	            	else{
	            		DebugLog.log(i + " number donot match" + testString.length() + ":" + origSubstring.length());
	            	}
            	}
            }
            //------------END PROGRESS BAR STUFF ---------------------
 
            // Get the response
            String responseLine = "";
            String fullResponse = "";
            BufferedReader rd = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Reply lines are joined without separators, headers included, and read until the
            // HTTP/1.0 server closes the connection.
            while ((responseLine = rd.readLine()) != null) {
            	fullResponse += responseLine;
                DebugLog.log(responseLine);
            }
           
            
            // The reply is searched for fixed phrases: "Upload Successful" gives the success
            // message, "Username/Password incorrect" asks for new login details, and anything else
            // gives the generic error message.
            if (fullResponse.contains("Upload Successful"))
            	ReverseServletUploader.progressListener.setMessage("<html><center>Report uploaded successfully.</center></html>");
            else if (fullResponse.contains("Username/Password incorrect"))
            {
            	ReverseServletUploader.progressListener.setMessage("<html><center>Username/Password incorrect<br />Please update under Internet Login Information.</center></html>");
            }
            else
            	ReverseServletUploader.progressListener.setMessage("<html><center>There was an error uploading the report. Please email Support@report-portal.example for help.</center></html>");
            
            wr.close();
            rd.close();
        }
        catch (Exception e)
        {
            // Any exception in the block, including an IOException from readFileBytes or a failed
            // connection, shows the connection dialog and returns false.
            JOptionPane.showMessageDialog(null, "Report Studio could not make a connection to https://www.report-portal.example.\nPlease make sure you are connected to the Internet.\nIf you are still having problems please contact support@report-portal.example or try the Live Help on the website.");
            e.printStackTrace();
            return false;
        }
        
		return true;
	}
	
	/**
	 * Reads a whole file into an exactly sized array, for example a 3000-byte file into a
	 * 3000-element array. A file longer than Integer.MAX_VALUE bytes gives an empty array, an
	 * empty file gives an empty array without any read, and a stream that ends early throws
	 * IOException.
	 */
	public static byte[] readFileBytes(File file) throws IOException
	{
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
	    
	    // read may return fewer bytes than asked, so the offset advances by each count; -1 at end
	    // of stream stops the loop with the array only partly filled.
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
}
