/*
 * Reads a two-level body-part list from an XML file in the app's assets into GroupInfo entries.
 * parseParts builds a DOM from the asset opened through AppContext.context. Each PART element's
 * NAME attribute goes into title, and its CODE attribute, parsed as an int, goes into count.
 * Matching NEXTPART children become entries in that part's items list. The list is kept in the
 * public parts field and returned, and each call replaces it.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import com.zaldavia.yixin.android.entity.GroupInfo;
import com.zaldavia.yixin.android.system.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 疾病部位解析类
 *
 */
public final class PartParser {

	public List parts = null;
	
	public final List parseParts(String part_path) {
		
		// A new list on every call. On a configuration, read or parse failure the stack trace is
		// printed and this list is returned empty, not null.
		this.parts = new ArrayList();
		
    	DocumentBuilderFactory factory;  
    	factory = DocumentBuilderFactory.newInstance();
    	
    	try
    	{
        	DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
        	Document document = builder.parse(AppContext.context.getAssets().open(part_path));
        	Element root = document.getDocumentElement();
        	
        	// Collects PART elements at any depth below the root, in document order, not only
        	// direct children.
        	NodeList nodeListPart = root.getElementsByTagName("PART"); //获取到集合，其余的也是一样
        	
        	for (int i=0; i < nodeListPart.getLength(); i++) //节点个数
        	{
        		GroupInfo aPart = new GroupInfo();
        		
        		aPart.title = new String(nodeListPart.item(i).getAttributes().getNamedItem("NAME").getNodeValue());
        		
        		// CODE must be a decimal integer. A non-numeric value, or a missing NAME or CODE
        		// attribute, throws an unchecked exception that is not caught here.
        		aPart.count = Integer.parseInt(new String(nodeListPart.item(i).getAttributes().getNamedItem("CODE").getNodeValue()));
        		
        		// Any child node counts, including whitespace text, so items is created, possibly
        		// empty, for a non-empty PART. A PART written as an empty element keeps the items
        		// value GroupInfo starts with.
        		if (nodeListPart.item(i).hasChildNodes())
        		{//两级结构
            		aPart.items = new ArrayList();
            		
        			NodeList nextParts = nodeListPart.item(i).getChildNodes();
        			for (int j=0; j<nextParts.getLength(); j++)
        			{
        				// The upper-cased tag name is compared, so the match ignores case; text
        				// nodes and other elements are skipped.
        				if (nextParts.item(j).getNodeName().toUpperCase().equals("NEXTPART")) {
        					GroupInfo nextPart = new GroupInfo();
        					nextPart.title = new String(nextParts.item(j).getAttributes().getNamedItem("NAME").getNodeValue());
        					nextPart.count = Integer.parseInt(new String(nextParts.item(j).getAttributes().getNamedItem("CODE").getNodeValue()));
        					
        					aPart.items.add(nextPart);
        				}
        			}
        		}
        		
        		parts.add(aPart);
        	}
    	 }
        catch (ParserConfigurationException e) 
        {
        	e.printStackTrace();
        }
        catch (SAXException e1) 
        {
        	e1.printStackTrace();
        } 
        catch (IOException e2) 
        {
        	e2.printStackTrace();
        }
    	
    	return this.parts;
    }
}
