/*
 * Holds a data command's result: column names, rows, output parameters and an affected-row count.
 * The collection getters create an empty list or map on first access, so callers can add to them
 * directly. tree rebuilds the rows into a hierarchy in place.
 */
package bingo.dataservice.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lightframework.mvc.config.UpperCase;

public class ResultSet {
	@UpperCase(firstCharOnly=true)
	protected List<String> columnNames;
	@UpperCase(firstCharOnly=true)
	protected Map<String,Object> outParams;
	@UpperCase(firstCharOnly=true)
	protected int affectedRows = -1;
	@UpperCase(firstCharOnly=true)
	protected List<?> rows = null;

	public List<String> getColumnNames() {
		if(null == columnNames){
			columnNames = new ArrayList<String>();
		}
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}
	
	/**
	 * Copies the array into a new list, replacing any earlier column names.
	 */
	public void setColumnNames(String[] columns){
		this.columnNames = new ArrayList<String>();
        for(String col : columns){
        	this.columnNames.add(col);
        }
	}

	public List<?> getRows() {
		if(null == rows){
			rows = new ArrayList<Object>();
		}
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}

	public Map<String, Object> getOutParams() {
		if(null == outParams){
			outParams = new HashMap<String, Object>();
		}
		return outParams;
	}

	public void setOutParams(Map<String, Object> outParams) {
		this.outParams = outParams;
	}

	public int getAffectedRows() {
		return affectedRows;
	}

	public void setAffectedRows(int affectedRows) {
		this.affectedRows = affectedRows;
	}
	
	/**
	 * Nests the rows in place via TreeUtils, so afterwards getRows holds only rows with no
	 * matching parent; returns this for chaining.
	 */
	public ResultSet tree(TreeUtils.ITreeNode node){
		TreeUtils.tree(getRows(), node);
		return this;
	}
}
