package de.dfki.lt.regcompiler;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Validation table of a macro file: which elements exist, their IDs, their text and the
 * sub-elements they may hold. It is read from an XML document (resource/xmlValidation.txt)
 * whose root names the macro root in its ROOT attribute. Each child of the root describes one
 * element: attributes ID (the tree node type), TEXT (-1 no text, the default; 0 optional;
 * 1 required; 2 an integer), MAX (most sub-elements; -1, the default, any number) and
 * PREFIX="1" for an element that stands for every name it starts (ARG_ for ARG_1, ARG_2, ...;
 * its ID is the negated base of their IDs). Its own children name the allowed sub-elements,
 * with REQUIRED="1" and MULTI="1" (may repeat). An entry with GROUP="1" only names a set of
 * elements: a sub-element entry naming it stands for all of them.
 */
public class RC_xmlValidation
{
	String sRootName;
	/** names of all elements */
	Vector vElements;

	/** descriptor of each element by name */
	private Hashtable htElements;
	/** descriptors of the prefix elements */
	private Vector vPrefixElements;

	public RC_xmlValidation()
	{
		sRootName = "";
		vElements = new Vector();
		htElements = new Hashtable();
		vPrefixElements = new Vector();
	}

	/**
	 * Reads the table; false if it can't be parsed.
	 */
	public boolean init(InputStream pIS)
	{
		// Groups are kept only for the expansion below, never as elements.
		Hashtable htGroups = new Hashtable();
		try
		{
			Document pDoc = new SAXBuilder().build(pIS);
			Element pRoot = pDoc.getRootElement();
			sRootName = pRoot.getAttributeValue("ROOT", "");
			Iterator itr = pRoot.getChildren().iterator();
			while (itr.hasNext())
			{
				Element pElem = (Element)itr.next();
				if ("1".equals(pElem.getAttributeValue("GROUP")))
				{
					htGroups.put(pElem.getName(), pElem);
					continue;
				}
				// A repeated name replaces the earlier descriptor but is listed twice in
				// vElements.
				htElements.put(pElem.getName(), pElem);
				vElements.add(pElem.getName());
				if ("1".equals(pElem.getAttributeValue("PREFIX")))
				{
					// Kept in file order; the first prefix a name starts wins, so a shorter prefix
					// listed first hides a longer one.
					vPrefixElements.add(pElem);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Error reading validation table: " + e);
			return false;
		}
		// a sub-element entry naming a group is replaced by the group's members
		Iterator itr = htElements.values().iterator();
		// This runs after all entries are read, so a group may be defined after the element that
		// names it.
		while (itr.hasNext())
		{
			Element pElem = (Element)itr.next();
			List lChildren = pElem.getChildren();
			// Backwards, so inserting at i doesn't shift the children still to visit. Members land
			// at i and above, so one that names another group is not expanded.
			for (int i = lChildren.size() - 1; i >= 0; i--)
			{
				Element pChild = (Element)lChildren.get(i);
				Element pGroup = (Element)htGroups.get(pChild.getName());
				if (pGroup == null)
				{
					continue;
				}
				// getChildren is the live JDOM list, so this edits the descriptor in place.
				lChildren.remove(i);
				List lMembers = pGroup.getChildren();
				// Each member is inserted at i, last first, so they end up in group order where
				// the group entry was.
				for (int j = lMembers.size() - 1; j >= 0; j--)
				{
					// A copy for each element, so the MULTI set below touches neither the group
					// nor other elements.
					Element pMember = (Element)((Element)lMembers.get(j)).clone();
					// The MULTI of the group entry overrides the members'; its REQUIRED is not
					// carried over.
					if (pChild.getAttributeValue("MULTI") != null)
					{
						pMember.setAttribute("MULTI", pChild.getAttributeValue("MULTI"));
					}
					lChildren.add(i, pMember);
				}
			}
		}
		return true;
	}

	public boolean checkRootName(String sName)
	{
		return sRootName.equals(sName);
	}

	public String getRootName()
	{
		return sRootName;
	}

	/**
	 * The descriptor of the element of this exact name, or null.
	 */
	public Element getElementForName(String sName)
	{
		return (Element)htElements.get(sName);
	}

	/**
	 * The descriptor of the prefix element that the name starts with, or null.
	 */
	public Element getStartWElementForName(String sName)
	{
		for (int i = 0; i < vPrefixElements.size(); i++)
		{
			Element pElem = (Element)vPrefixElements.elementAt(i);
			// A null name matches no prefix.
			if (sName != null && sName.startsWith(pElem.getName()))
			{
				return pElem;
			}
		}
		return null;
	}

	private Element getElement(String sName)
	{
		Element pElem = getElementForName(sName);
		return (pElem != null) ? pElem : getStartWElementForName(sName);
	}

	private static int getIntAttribute(Element pElem, String sAttr, int iDefault)
	{
		String s = pElem.getAttributeValue(sAttr);
		// The value is trimmed; one that is no integer throws NumberFormatException.
		return (s == null) ? iDefault : Integer.parseInt(s.trim());
	}

	/**
	 * The most sub-elements the element may hold, -1 for any number.
	 */
	public int getAllowedChildCount(Element pElem)
	{
		return getIntAttribute(pElem, "MAX", -1);
	}

	/**
	 * 1 if the sub-element may appear more than once in the element, else 0.
	 */
	public int isMultiAppearanceAllowed(Element pElem, String sChild)
	{
		Element pEntry = getChildEntry(pElem, sChild);
		if (pEntry == null)
		{
			return 0;
		}
		return getIntAttribute(pEntry, "MULTI", 0);
	}

	/**
	 * The name of the entry that allows the sub-element in the element (the prefix, e.g. ARG_,
	 * for a name it starts), or "" if the element may not hold it.
	 */
	public String isSubElementAllowed(Element pElem, String sChild)
	{
		Element pEntry = getChildEntry(pElem, sChild);
		return (pEntry == null) ? "" : pEntry.getName();
	}

	private Element getChildEntry(Element pElem, String sChild)
	{
		// An exact entry wins over a prefix; ARG_3 is allowed where ARG_ is listed.
		Element pEntry = pElem.getChild(sChild);
		if (pEntry != null)
		{
			return pEntry;
		}
		Element pPrefix = getStartWElementForName(sChild);
		return (pPrefix == null) ? null : pElem.getChild(pPrefix.getName());
	}

	/**
	 * The names of the sub-elements the element must hold.
	 */
	public Vector getRequiredChildren(Element pElem)
	{
		Vector v = new Vector();
		Iterator itr = pElem.getChildren().iterator();
		while (itr.hasNext())
		{
			Element pEntry = (Element)itr.next();
			// Only the value 1 makes an entry required.
			if ("1".equals(pEntry.getAttributeValue("REQUIRED")))
			{
				v.add(pEntry.getName());
			}
		}
		return v;
	}

	/**
	 * The ID of the element; 0 if it is unknown. A name that a prefix element starts gives the
	 * prefix's (negative) ID.
	 */
	public int getID(String sName)
	{
		Element pElem = getElement(sName);
		// 0 both for an unknown name and for a descriptor with no ID.
		return (pElem == null) ? 0 : getIntAttribute(pElem, "ID", 0);
	}

	/**
	 * -1 no text allowed, 0 text optional, 1 text required, 2 an integer required.
	 */
	public int getTextStatus(String sName)
	{
		Element pElem = getElement(sName);
		// An unknown name counts as one with no text allowed.
		return (pElem == null) ? -1 : getIntAttribute(pElem, "TEXT", -1);
	}

	/**
	 * The names of the sub-elements the element may hold, or null if the element is unknown.
	 */
	public Vector getAllChildren(String sName)
	{
		Element pElem = getElement(sName);
		if (pElem == null)
		{
			return null;
		}
		Vector v = new Vector();
		Iterator itr = pElem.getChildren().iterator();
		while (itr.hasNext())
		{
			v.add(((Element)itr.next()).getName());
		}
		return v;
	}
}
