/*
 * Reads a two-level department list from an XML file in the app's assets into ImageList entries.
 * parseDepartments opens the asset through AppContext.context and builds a DOM. Each DEPT
 * element's NAME attribute goes into name, and its CODE attribute, parsed as an int, goes into
 * count. Matching NEXTDEPT children become nested entries in that entry's images list. The result
 * is stored in the public departments field and also returned, and each call replaces that list.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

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

import com.zaldavia.yixin.android.entity.ImageList;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * 科常解析类
 */
public final class DeptParser {

	public List departments = null;
	
	public final List parseDepartments(String dept_path) {
		
		// A new list on every call. If the parser cannot be configured, or the asset cannot be
		// read or parsed, the exception is printed and this empty list is returned rather than
		// null.
		this.departments = new ArrayList();
		
    	DocumentBuilderFactory factory;  
    	factory = DocumentBuilderFactory.newInstance();
    	
    	try
    	{
        	DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
        	Document document = builder.parse(AppContext.context.getAssets().open(dept_path));
        	Element root = document.getDocumentElement();
        	
        	// getElementsByTagName searches all descendants of the root, so DEPT elements at any
        	// depth are collected, in document order.
        	NodeList nodeListDept = root.getElementsByTagName("DEPT"); //获取到集合，其余的也是一样
        	
        	for (int i=0; i < nodeListDept.getLength(); i++) //节点个数
        	{
        		ImageList aDept = new ImageList();
        		
        		aDept.name = new String(nodeListDept.item(i).getAttributes().getNamedItem("NAME").getNodeValue());
        		
        		// CODE must be a decimal integer. A non-numeric CODE, or a missing NAME or CODE
        		// attribute, throws an unchecked exception that the catch blocks below do not
        		// handle.
        		aDept.count = Integer.parseInt(new String(nodeListDept.item(i).getAttributes().getNamedItem("CODE").getNodeValue()));
        		
        		// Whitespace text between tags counts as a child node, so images is created,
        		// possibly empty, for any DEPT not written as an empty element; a childless DEPT
        		// keeps the images value ImageList starts with.
        		if (nodeListDept.item(i).hasChildNodes())
        		{
            		aDept.images = new ArrayList();
            		
        			NodeList nextDepts = nodeListDept.item(i).getChildNodes();
        			for (int j=0; j<nextDepts.getLength(); j++)
        			{
        				// The tag name is compared in upper case, so nextDept or NextDept also
        				// match; text nodes and other elements are skipped.
        				if (nextDepts.item(j).getNodeName().toUpperCase().equals("NEXTDEPT")) {
        					ImageList nextDept = new ImageList();
        					nextDept.name = new String(nextDepts.item(j).getAttributes().getNamedItem("NAME").getNodeValue());
        					nextDept.count = Integer.parseInt(new String(nextDepts.item(j).getAttributes().getNamedItem("CODE").getNodeValue()));
        					
        					aDept.images.add(nextDept);
        				}
        			}
        		}
        		
        		departments.add(aDept);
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
    	
    	return this.departments;
    }
}
