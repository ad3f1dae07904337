/*
 * Maps feature names to lists of values. The adders create a list on first use and can skip values
 * already present, and the set round-trips through a "features" XML element with one feature child
 * per value. The overridden put refuses empty keys and null or empty lists, and removeFeature
 * drops a key once its list empties, so stored lists start non-empty.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

/**
 * A feature can have multiple values, e.g. a word span may have two or more labels at the same time:
 * <br>TOKEN --- LEMMA --- POS</br>
 * <br>compare - compare - VB</br>
 * <br>- - compare - NNS</br>
 * 
 *
 */
public class FeatureSet extends HashMap<String, List<String>> implements XmlRepresentable{
	
	public static final String XML_ELEMENT_TAG = "features";
	
	public static final String XML_FEATURE_TAG = "feature";
	
	public static final String XML_FEATURE_VALUE_ATTR = "value";
	
	public static final String XML_FEATURE_NAME_ATTR = "name";

	private static final long serialVersionUID = -641656938404773036L;	
	
	/**
	 * Get the number of features
	 * e.g. a feature f1 with values {v1,v2,v3} and a feature f2 with values {v4,v5} will have
	 * 5 features
	 * @return The size of the feature
	 */
	public int featureSize(){
		// Counts values, not keys, e.g. {pos:[NN,VB], lemma:[run]} gives 3; null lists count as 0.
		int i = 0;
		for(List<String> v : values()){
			if(null != v)
				i += v.size();
		}
		return i;		
	}
	
	@Override
	public List<String> put(String k, List<String> v){
		// A refused entry returns null, the same result as adding a new key.
		if(StringUtils.isEmpty(k) || null == v || v.isEmpty())
			return null;
		
		return super.put(k, v);
	}
	
	
	public void addFeature(String k, String v){
		addFeature(k, v, true);
	}
	
	/**
	 * Empty keys or values are ignored. With allowDuplicate false, a value already in the list,
	 * compared by equals, is not added again.
	 */
	public void addFeature(String k, String v, boolean allowDuplicate){
		if(StringUtils.isEmpty(k) || StringUtils.isEmpty(v))
			return;
		List<String> list = get(k);
		
		if(null == list){
			list = new ArrayList<String>();
			list.add(v);
			put(k, list);
		}else if(allowDuplicate || !list.contains(v)){
			list.add(v);
		}				
	}
	
	public void addFeature(String k, Collection<String> c){
		addFeature(k, c, true);		
	}
	
	/**
	 * With allowDuplicate false, each element is checked against the growing list, so duplicates
	 * inside c collapse as well, e.g. existing [a] plus [a,b,b] gives [a,b]. A new key takes c as
	 * given.
	 */
	public void addFeature(String k, Collection<String> c, boolean allowDuplicate){
		if(StringUtils.isEmpty(k) || null == c || c.isEmpty())
			return;
		
		List<String> list = get(k);
		
		if(null == list){
			list = new ArrayList<String>();
			list.addAll(c);
			put(k, list);
		}else if(allowDuplicate) {
			list.addAll(c);
		}else{
			for(String s : c)
				if(!list.contains(s))
					list.add(s);
		}			
	}
	
	public boolean removeFeature(String k, String v){
		if(StringUtils.isEmpty(v))
			return false;
		
		if(containsKey(k)){
			List<? super String> set = get(k);
			// Only the first equal value is removed; the key goes once its list is empty, so no
			// key keeps an empty list.
			if(set.remove(v)){
				if(set.isEmpty())
					remove(k);
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public Element toElement() {	
		Element ele = new Element(XML_ELEMENT_TAG);
		for(Map.Entry<String, List<String>> entry : entrySet()){
			for(String v : entry.getValue()){
				// Empty values are not written.
				if(!StringUtils.isEmpty(v)){
					ele.addContent(
							new Element(XML_FEATURE_TAG)
							.setAttribute(XML_FEATURE_NAME_ATTR, entry.getKey())
							.setAttribute(XML_FEATURE_VALUE_ATTR, v));
				}
			}
		}
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		// Appends to existing lists rather than replacing them, so loading into a filled set
		// merges values. A feature with an empty name is dropped by put.
		for(Element fEle : ele.getChildren(XML_FEATURE_TAG)){
			String k = fEle.getAttributeValue(XML_FEATURE_NAME_ATTR);
			String v = fEle.getAttributeValue(XML_FEATURE_VALUE_ATTR);
			
			if(this.containsKey(k)){
				get(k).add(v);
			}else{
				List<String> set = new ArrayList<String>();
				set.add(v);
				this.put(k, set);
			}
		}		
	}
	
}
