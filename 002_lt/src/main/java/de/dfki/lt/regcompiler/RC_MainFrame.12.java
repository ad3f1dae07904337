package de.dfki.lt.regcompiler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Editor frame whose INCLUDE decoding turns tree nodes into native objects numbered from
 * iExpFreeID. Problems go to messageTArea, and the offending node is selected.
 */
@SuppressWarnings("serial")
public class RC_MainFrame extends JFrame {

	RC_xmlValidation pxmlValidation;
	Hashtable htDBStructure;
	int iExpFreeID;
	String sIncludeDir;
	String sDefaultServer;
	String sDefaultUser;	
	JTextArea messageTArea = new JTextArea();
	
	/**
	 * Returns -1 after reporting an error and 0 if the native builder gave nothing back. Otherwise
	 * it returns the new object id and advances iExpFreeID. If vAlpha is non-null, the symbols of
	 * the built object are appended to it.
	 */
	int decodeINCLUDE(RC_MutableTreeNode pNode, Vector vAlpha){
		int iRet = 0;
		if(pNode.getChildCount() == 0){
			messageTArea.append("\r\nSource not defined for INCLUDE!");
			selectNode(pNode);
			return -1;
		}
		RC_MutableTreeNode pChild = (RC_MutableTreeNode) pNode.getChildAt(0);
		switch(pChild.iType){
		case 110:
			if(pChild.getChildCount() == 0){
				messageTArea.append("\r\nFile type not defined!");
				selectNode(pChild);
				return -1;
			}
			RC_MutableTreeNode pChild2 = (RC_MutableTreeNode) pChild.getChildAt(0);
			if(pChild2.getChildCount() == 0){
				messageTArea.append("\r\nFile name not defined!");
				selectNode(pChild2);
				return -1;
			}
			RC_MutableTreeNode pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
			// A node that already has an id is reused without rebuilding, but only when no
			// alphabet is requested. Passing vAlpha forces a rebuild so the symbols can be
			// collected.
			if(pChild3.iID >0 && vAlpha == null) return pChild3.iID;
			String sFileN = pChild3.toString();
			File pF = new File(sFileN);
			String sDir2 = pF.getPath();
			String sDir = sIncludeDir+System.getProperty("file.separator")+pF.getName();
			// A bare file name with no directory part is resolved against sIncludeDir. A name that
			// has a path is used as given.
			if(sDir2.compareToIgnoreCase(pF.getName())==0)
				sFileN = sIncludeDir+System.getProperty("file.separator")+sFileN;
			
			pF = new File(sFileN);
			if(!pF.exists()){
				messageTArea.append("\r\nFile does not exist!");
				selectNode(pChild3);
				return -1;
			}
			Object[] pObjArr;
			switch(pChild2.iType){
			case 230601:
				pObjArr = RC_JNI.createFSM_BIN(iExpFreeID, sFileN);
				if(pObjArr != null){
					pChild3.iID = iExpFreeID;
					if(vAlpha != null){
						for(int i = 0; i<pObjArr.length;i++){
							vAlpha.add(pObjArr[i]);
						}
					}
					iRet = 1;
				}else{
					iRet = 0;
				}
				break;
			case 230602:
				int iEnc = getEncoding();
				// With global encoding 1 the native side reads the file directly. Only otherwise
				// does the node's own encoding decide how the list is read.
				if(iEnc == 1){
					pObjArr = RC_JNI.createWORD_LIST(iExpFreeID, sFileN);
					if(pObjArr != null){
						pChild3.iID = iExpFreeID;
						if(vAlpha != null){
							for(int i = 0; i<pObjArr.length;i++){
								vAlpha.add(pObjArr[i]);
							}
						}
						iRet = 1;
					}else{
						iRet = 0;
					}
					break;
				}
				iEnc = getEncoding(pChild2);
				HashSet hsAlpha = null;
				Vector vList = new Vector();
				switch(iEnc){
				case 1:
					hsAlpha = readASCIIListToUC(sFileN, vList);
					if(hsAlpha == null){
						messageTArea.append("\r\nError reading file:"+sFileN+" !");
						return -1;
					}
					iRet = 1;
					break;
				case 2:
				case 3:
					String sEncoding;
					switch(iEnc){
					case 3:
						sEncoding = "GB2312";
						break;
					default:
						// Encoding 2 passes an empty charset name to readUnicodeListToUC. Only 3
						// names an explicit charset.
						sEncoding = "";
						break;
					}
					hsAlpha = readUnicodeListToUC(sFileN, vList, sEncoding);
					if(hsAlpha == null){
						messageTArea.append("\r\nError reading file:"+sFileN+" !");
						return -1;
					}
					iRet = 1;
					break;
				default:
					messageTArea.append("\r\nWrong or missing encoding!");
					selectNode(pChild2);		
					return -1;
				}
				if(vAlpha != null){
					Iterator Itr = hsAlpha.iterator();
					while(Itr.hasNext()){
						vAlpha.add(Itr.next());
					}
				}
				FileOutputStream pFOS;
				PrintWriter pPW;
				try{
					// Find a temp file name that is not in use yet
					sDir = System.getProperty("user.home")+System.getProperty("file.separator");
					do{
						sDir +="$";
						pF = new File(sDir+".txt");
					}while(pF.exists());					
					pFOS = new FileOutputStream(pF);
					pPW = new PrintWriter(pFOS);
					Enumeration e = vList.elements();
					while(e.hasMoreElements()){
						pPW.println(e.nextElement());
					}
					pPW.close();
					pFOS.close();
					// Here the native builder returns the status directly instead of an object
					// array. It reads the normalised list from the temp file, which is deleted
					// right after, whatever the result.
					iRet = RC_JNI.createWORD_LIST_UC(iExpFreeID, pF.getAbsolutePath());
					pF.delete();
				}catch(IOException err){
					messageTArea.append("\r\nError writing temp file!");
					return -1;
				}
				break;
			default:
				messageTArea.append("\r\nWrong file type!");
				selectNode(pChild2);		
				return -1;
			}
			// The id is handed out and the counter advanced only on success. A failed build never
			// consumes an id.
			if(iRet < 1) return iRet;
			iRet = iExpFreeID;
			iExpFreeID++;
			break;
		case 23061:
			RC_MutableTreeNode pCheckCol = null;
			// As in the file case, an existing id is returned unless an alphabet is requested.
			if(pChild.iID >0 && vAlpha == null) return pChild.iID;
			if(pChild.getChildCount() == 0){
				messageTArea.append("\r\nSource not defined!");
				selectNode(pChild);
				return -1;
			}
			// pChild4 keeps the include-source node, because pChild moves to its first child. The
			// resulting id is stored on pChild4.
			RC_MutableTreeNode pChild4 = pChild;
			pChild = (RC_MutableTreeNode) pChild.getChildAt(0);
			pChild2 = getNodeForType(pChild, 2306110);
			String sServer;
			if(pChild2 == null){
				if(sDefaultServer.length()>0) 
					sServer = sDefaultServer;
				else{
					messageTArea.append("\r\nServer not defined (no default)!");
					selectNode(pChild);		
					return -1;
				}
			}else{
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nServer not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sServer = pChild3.toString();
			}
			pChild2 = getNodeForType(pChild, 2306111);
			String sDB;
			if(pChild2 == null){
				if(sDefaultServer.length()>0) 
					sDB = sDefaultServer;
				else{
					messageTArea.append("\r\nDatabase name not defined (no default)!");
					selectNode(pChild);		
					return -1;
				}
			}else{
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nDatabase name not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sDB = pChild3.toString();
			}			
			pChild2 = getNodeForType(pChild, 2306112);
			String sUser;
			if(pChild2 == null){
				if(sDefaultUser.length()>0) 
					sUser = sDefaultUser;
				else{
					messageTArea.append("\r\nDatabase name not defined (no default)!");
					selectNode(pChild);		
					return -1;
				}				
			}else{
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nDatabase name not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sUser = pChild3.toString();
			}
			String sPass;
			String sSQL;
			Connection DBcon;
			Statement stmt;
			ResultSet rs;
			switch(pChild.iType){
			case 230611:
				String sName = "";
				Hashtable htTmp;
				Hashtable htStruct = new Hashtable();
				pChild2 = getNodeForType(pChild, 22);
				if(pChild2 == null){
					messageTArea.append("\r\nNAME not defined!");
					selectNode(pChild);		
					return -1;
				}
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nNAME not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sName = pChild3.toString();
				pChild2 = getNodeForType(pChild, 1131);
				if(pChild2 != null){
					htStruct = getDBStruct(pChild2);
				}
				// verifyStructure fills missing tables and fields from htDBStructure before
				// checking them. That is why the lookups below can cast without null checks.
				if(verifyStructure(htStruct) < 1){
					selectNode(pChild);		
					return -1;
				}
				sPass = getPass(sUser, sDB, sServer);
				htTmp = (Hashtable) htStruct.get("AUTOMATA_TABLE");
				String sAut_ID, sStartSt_ID, sInitW, sFName, sTblName;
				sAut_ID = (String)htTmp.get("AUTOMATON_ID");
				sStartSt_ID = (String)htTmp.get("INITIAL_STATE_ID");
				sInitW = (String)htTmp.get("INITIAL_WEIGHT");
				sFName = (String)htTmp.get("FNAME");
				sTblName = (String)htTmp.get("TABLE_NAME");
				try{
					// The connection URL is the server string joined to the database name with
					// "/".
					DBcon = DriverManager.getConnection(sServer+"/"+sDB, sUser, sPass);
					stmt = DBcon.createStatement();
					sSQL = "SELECT * FROM "+sTblName+" WHERE "+sFName+"=?";
					PreparedStatement pStmt = DBcon.prepareStatement(sSQL);
					pStmt.setString(1, sName);
					rs = pStmt.executeQuery();
					int iA_ID, iInitialState;
					double dInitialW;
					if(rs.next() == false){
						pStmt.close();
						stmt.close();
						messageTArea.append("\r\nAutomaton: "+sName+" does not exist!");
						selectNode(pChild);		
						return -1;						
					}
					iA_ID = rs.getInt(sAut_ID);
					iInitialState = rs.getInt(sStartSt_ID);
					dInitialW = rs.getDouble(sInitW);
					rs.close();
					pStmt.close();
					sDir = sIncludeDir+System.getProperty("file.separator");
					// The temp file goes in sIncludeDir. A "$" is appended until the name is
					// unused, e.g. "$.txt", then "$$.txt".
					do{
						sDir +="$";
						pF = new File(sDir+".txt");
					}while(pF.exists());					
					FileOutputStream pFOS = new FileOutputStream(pF);
					PrintWriter pPW = new PrintWriter(pFOS);
					// The text format is one line "initialState initialWeight", then one line per
					// arc, then one line per final state. For example "0 1.0", "0 1 a b 0.5", "1
					// 0.0".
					pPW.println(Integer.toString(iInitialState)+" "+Double.toString(dInitialW));
					htTmp = (Hashtable) htStruct.get("STATES_TABLE");
					sAut_ID = (String)htTmp.get("AUTOMATON_ID");
					sStartSt_ID = (String)htTmp.get("STATE_ID");
					String sIsFinal, sWeight;
					sIsFinal = (String) htTmp.get("IS_FINAL");
					sWeight = (String)htTmp.get("FINAL_WEIGHT");
					sTblName = (String)htTmp.get("TABLE_NAME");
					int iStateID, iEndStID, iStartStID;
					Integer I;
					Vector vSt;
					double dWeight;
					int iIsFinal;
					Hashtable htStates = new Hashtable();
					// All states are loaded first so that every arc can be checked against them.
					// An arc naming an unknown start or end state aborts the build.
					sSQL = "SELECT * FROM "+sTblName+" WHERE "+sAut_ID+"="+Integer.toString(iA_ID);
					rs = stmt.executeQuery(sSQL);
					while(rs.next()){
						iStateID = rs.getInt(sStartSt_ID);
						iIsFinal = rs.getInt(sIsFinal);
						vSt = new Vector();
						vSt.add(new Boolean(iIsFinal>0));
						vSt.add(new Double(rs.getDouble(sWeight)));
						htStates.put(new Integer(iStateID), vSt);						
					}
					rs.close();
					htTmp = (Hashtable)htStruct.get("ARCS_TABLE");
					sAut_ID = (String)htTmp.get("AUTOMATON_ID");
					String sStartStID, sEndStID, sInSymbolFld, sOutSymbolFld, sInSymbol, sOutSymbol;
					sStartStID = (String)htTmp.get("START_STATE_ID");
					sEndStID = (String)htTmp.get("END_STATE_ID");
					sInSymbolFld = (String)htTmp.get("IN_SYMBOL");
					sOutSymbolFld = (String)htTmp.get("OUT_SYMBOL");
					sWeight = (String)htTmp.get("WEIGHT");
					sTblName = (String)htTmp.get("TABLE_NAME");
					sSQL = "SELECT * FROM "+sTblName+" WHERE "+sAut_ID+"="+Integer.toString(iA_ID);
					rs = stmt.executeQuery(sSQL);
					while(rs.next()){
						iStartStID = rs.getInt(sStartStID);
						vSt = (Vector)htStates.get(new Integer(iStartStID));
						if(vSt == null){
							stmt.close();
							messageTArea.append("\r\nState does not exist for start state: "+Integer.toString(iStartStID)+"!");
							selectNode(pChild);		
							return -1;	
						}
						iEndStID = rs.getInt(sEndStID);
						vSt = (Vector)htStates.get(new Integer(iEndStID));
						if(vSt == null){
							stmt.close();
							messageTArea.append("\r\nState does not exist for end state: "+Integer.toString(iEndStID)+"!");
							selectNode(pChild);		
							return -1;	
						}
						dWeight = rs.getDouble(sWeight);
						sInSymbol = rs.getString(sInSymbolFld);
						// In and out symbols are trimmed, since fixed-width columns may pad them
						// and the output is space-separated.
						sInSymbol = sInSymbol.trim();
						sOutSymbol = rs.getString(sOutSymbolFld);
						sOutSymbol = sOutSymbol.trim();
						pPW.println(Integer.toString(iStartStID)+" "+Integer.toString(iEndStID)+" "+sInSymbol+" "+sOutSymbol+" "+Double.toString(dWeight));
					}
					rs.close();
					// Final-state lines follow Hashtable enumeration order, not state id order.
					Enumeration e = htStates.keys();
					while(e.hasMoreElements()){
						I = (Integer)e.nextElement();
						vSt = (Vector)htStates.get(I);
						if(vSt != null){
							if(((Boolean)vSt.elementAt(0)).booleanValue()){
								Double D = (Double) (vSt.elementAt(1));
								pPW.println(I.toString()+" "+D.toString());
							}
						}
					}
					pPW.close();
					pFOS.close();
					pObjArr = RC_JNI.createFSM_FromTextFile(iExpFreeID, pF.getAbsolutePath());
					if(pObjArr != null){
						pChild4.iID = iExpFreeID;
						if(vAlpha != null){
							for(int i = 0; i<pObjArr.length;i++){
								vAlpha.add(pObjArr[i]);
							}
						}
						iRet = 1; 
					}else{
						iRet = 0;						
					}
					pF.delete();
				}catch(SQLException Err){
					messageTArea.append("\r\n Database connection error: "+Err.toString());
					// pCheckCol is never set in this branch, so errors here always select pChild4.
					if(pCheckCol != null){
						messageTArea.append("\r\n Column name: "+pCheckCol.toString());
						selectNode(pCheckCol);									
					}else 
						selectNode(pChild4);									
					return -1;										
				}catch(IOException Err){
					messageTArea.append("\r\n IO error: "+Err.toString());
					return -1;										
				}
				break;
			case 230612:
				//Search for SQL:
				pChild2 = getNodeForType(pChild, 2306123);
				if(pChild2 == null){
					messageTArea.append("\r\nSQL statement not defined!");
					selectNode(pChild);		
					return -1;
				}
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nSQL statement not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sSQL = pChild3.toString();
				Vector vStruct = new Vector();
				RC_MutableTreeNode pROW_STRUCT = getNodeForType(pChild, 2306124);
				if(pROW_STRUCT == null){
					messageTArea.append("\r\nROW_STRUCTURE not defined!");
					selectNode(pChild);		
					return -1;
				}
				if(pROW_STRUCT.getChildCount() == 0){
					messageTArea.append("\r\nNo Field defined!");
					selectNode(pROW_STRUCT);		
					return -1;
				}
				// Each ROW_STRUCTURE child adds its value node to vStruct. A DB_FIELD must carry a
				// non-empty column name, and a separator must have a child.
				Enumeration e = pROW_STRUCT.children();
				while(e.hasMoreElements()){
					pChild2 = (RC_MutableTreeNode)e.nextElement();
					switch(pChild2.iType){
					case 23061241:
						if(pChild2.getChildCount() == 0){
							messageTArea.append("\r\nDB_FIELD without a name!");
							selectNode(pChild2);		
							return -1;
						}
						pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
						if(pChild3.toString().length()==0){
							messageTArea.append("\r\nFIELD name cannot be empty!");
							selectNode(pChild2);		
							return -1;
						}
						break;
					case 23061242:
						if(pChild2.getChildCount() == 0){
							messageTArea.append("\r\nSeparator not defined!");
							selectNode(pChild2);		
							return -1;
						}
						pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
						break;
					default:
						break;
					}
					vStruct.add(pChild3);
				}
				sPass = getPass(sUser, sDB, sServer);
				try{
					DBcon = DriverManager.getConnection(sServer+"/"+sDB, sUser, sPass);
					stmt = DBcon.createStatement();
					rs = stmt.executeQuery(sSQL);
					e = vStruct.elements();
					while(e.hasMoreElements()){
						pChild2 = (RC_MutableTreeNode) e.nextElement();
						switch(pChild2.iType){
						case -23061241:
							// pCheckCol is set before findColumn so that a missing column is
							// reported and selected by name in the SQLException handler.
							pCheckCol = pChild2;
							rs.findColumn(pChild2.toString());
							break;
						}
					}
					sDir = sIncludeDir+System.getProperty("file.separator");
					do{
						sDir +="$";
						pF = new File(sDir+".txt");
					}while(pF.exists());					
					FileOutputStream pFOS = new FileOutputStream(pF);
					PrintWriter pPW = new PrintWriter(pFOS);
					// Reset after the column check, so that later database errors select the whole
					// include node instead.
					pCheckCol = null;
					// Each result row becomes one line: field values trimmed, separators copied
					// literally. For example NAME, "\t", POS gives "Haus\tN".
					while(rs.next()){
						String sRow = "";
						Enumeration ee = vStruct.elements();
						while(ee.hasMoreElements()){
							pChild2 = (RC_MutableTreeNode) ee.nextElement();
							switch(pChild2.iType){
							case -23061241:
								sRow += rs.getString(pChild2.toString()).trim();
								break;
							case -23061242:
								sRow += pChild2.toString();
							}
						}
						pPW.println(sRow);
					}
					pPW.close();
					pFOS.close();
					pObjArr = RC_JNI.createWORD_LIST(iExpFreeID, pF.getAbsolutePath());
					if(pObjArr != null){
						pChild4.iID = iExpFreeID;
						if(vAlpha != null){
							for(int i = 0; i<pObjArr.length;i++){
								vAlpha.add(pObjArr[i]);
							}
						}
						iRet = 1;
					}else{
						iRet = 0;						
					}
					pF.delete();
				}catch(SQLException Err){
					messageTArea.append("\r\n Database connection error: "+Err.toString());
					if(pCheckCol != null){
						messageTArea.append("\r\n Column name: "+pCheckCol.toString());
						selectNode(pCheckCol);									
					}else 
						selectNode(pChild4);									
					return -1;										
				}catch(IOException Err){
					messageTArea.append("\r\n IO error: "+Err.toString());
					return -1;										
				}
				break;				
			}
		break;			
		}
		
		return iRet;
	}
	
	/**
	 * Returns 1 if every table listed under DEFAULT_STRUCT exists in htStruct with every one of
	 * its fields named, otherwise -1 with a message. Mutates htStruct by adding defaults.
	 */
	int verifyStructure(Hashtable htStruct){
		Enumeration e = htDBStructure.keys();
		String sKey;
		Hashtable htDef1;
		Hashtable htTmp;
		while(e.hasMoreElements()){
			sKey = (String) e.nextElement();
			htDef1 = (Hashtable) htDBStructure.get(sKey);
			// Tables without a default definition are skipped here, but they are still checked
			// below.
			if(htDef1 == null) continue;
			htTmp = (Hashtable) htStruct.get(sKey);
			if(htTmp == null){
				htTmp = new Hashtable();
				htStruct.put(sKey, htTmp);
			}
			//Check for each field:
			Enumeration e2 = htDef1.keys();
			while(e2.hasMoreElements()){
				String sKeyField = (String) e2.nextElement();
				String sFieldName = (String) htTmp.get(sKeyField);
				// Only fields the user left unset take the default name. Explicit names are never
				// overwritten.
				if(sFieldName == null){
					sFieldName = (String) htDef1.get(sKeyField);
					if(sFieldName != null){//Set this field in the structure
						htTmp.put(sKeyField, sFieldName);
					}
				}
			}
		}
		//Now verify that each structure and field is OK
		Vector vTables = pxmlValidation.getAllChildren("DEFAULT_STRUCT");
		Enumeration e1 = vTables.elements();
		// Any table or field still missing after defaults are merged is an error.
		while(e1.hasMoreElements()){
			String sFName = (String) e1.nextElement();
			htTmp = (Hashtable) htStruct.get(sFName);
			if(htTmp == null){
				messageTArea.append("\r\n"+sFName+" structure not defined!");
				return -1;
			}
			Vector vFields = pxmlValidation.getAllChildren(sFName);
			Enumeration ee = vFields.elements();
			while(ee.hasMoreElements()){
				sKey = (String) ee.nextElement();
				String sFldN = (String)htTmp.get(sKey);
				if(sFldN == null){
					messageTArea.append("\r\nField: "+sKey+" not defined in "+sFName+"!");
					return -1;					
				}				
			}
		}
		return 1;
	}	
}
