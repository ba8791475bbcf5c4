/*
 * Turns a flat list of rows into a tree in place. An ITreeNode reads each row's id and parent id
 * and attaches children. MapTreeNode does this for map rows by key, collecting children in a list
 * stored under a child key.
 */
package bingo.dataservice.data;

import bingo.dataservice.DataServiceException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TreeUtils {
	
	//构建树结构
	@SuppressWarnings("rawtypes")
	public static void tree(List<? extends Map> rows,Object idKey,Object parentIdKey,Object childsKey){
		tree(rows,new MapTreeNode(idKey, parentIdKey, childsKey));
	}
	
	public static void tree(List<?> rows,ITreeNode node){
		if(rows.isEmpty()) return;
		//解析数据
		Map<Object,Object> map = new LinkedHashMap<Object, Object>();
		for(int i=0;i<rows.size();i++){
			Object row = rows.get(i);
			Object rid = node.getId(row);
			if(null == rid){
				throw new DataServiceException("the "+(i+1)+" row return a null row id");
			}
			if(map.containsKey(rid)){
				throw new DataServiceException("found duplicated row id '"+rid+"'");
			}else{
				map.put(rid, row);
			}
		}
		//构建Tree
		for(Object row : map.values()){
			Object pid = node.getParentId(row);
			if(null != pid){
				Object parent = map.get(pid);
				if(null != parent){
					node.addChild(parent, row);
					rows.remove(row);//移除已经添加到父节点中的子节点
				}
			}
		}
	}
	
	//树节点
	public static interface ITreeNode<T>{
		Object getId(T row);		//获取行ID
		Object getParentId(T row);	//获取父节点ID
		void addChild(T parent,T row);	//添加子节点
	}
	
	//Map对象作为Tree的节点
	public static final class MapTreeNode implements ITreeNode<Map<?,?>>{

		private Object idKey;
		private Object parentIdKey;
		private Object childsKey;
		
		public MapTreeNode(Object idKey,Object parentIdKey,Object childsKey){
			this.idKey = idKey;
			this.parentIdKey = parentIdKey;
			this.childsKey = childsKey;
		}
		
		public Object getId(Map<?,?> row) {
			return row.get(idKey);
		}
		
		public Object getParentId(Map<?,?> row) {
			return row.get(parentIdKey);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void addChild(Map parent, Map child) {
			List<Object> childs = (List<Object>)parent.get(childsKey);
			// The first child creates the list and stores it on the parent.
			if(null == childs){
				childs = new ArrayList<Object>();
				parent.put(childsKey, childs);
			}
			childs.add(child);
		}
		
	}

}
