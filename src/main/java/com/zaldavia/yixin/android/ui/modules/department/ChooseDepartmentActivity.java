/*
 * Shows a two-level department picker under the title bar and returns the picked department's id
 * to the caller. onCreate reads the mode (1 for set, 2 for filter) and a preselected id from the
 * launching intent and turns the id into a name. initData then builds menuItems from string-array
 * resources. While it does, setDepartmentPosition records which group and child match that name.
 * Last, onCreate posts a delayed message that ActivityMenuHandler turns into showPopMenu.
 * showPopMenu creates the window once, passing the recorded positions in set mode, and attaches a
 * DepartmentPickListener that finishes the activity with the result.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;

public class ChooseDepartmentActivity extends Activity {
	
	/**
	 * 选择科室的类型 : 筛选科室
	 */
	public static final int TYPE_CHOSE_DEPARTMENT_FILTE = 2;
	/**
	 * 选择科室的类型 : 设置科室
	 */
	public static final int TYPE_CHOSE_DEPARTMENT_SET = 1;
	/**
	 * key : 选中的科室id
	 */
	public static final String CHOSE_DEPARTMENT_ID = "chose_department_id";
	/**
	 * key : 选择的类型:筛选科室/设置科室
	 */
	public static final String CHOSE_DEPARTMENT_TYPE = "chose_department_type";
	
	/**
	 * Must equal the case 0 that ActivityMenuHandler reacts to.
	 */
	private static final int MSG_SHOW_POPMENU = 0x00;
	/**
	 * 用来装一级菜单的条目
	 */
	private ArrayList menuItems = null;
	/**
	 * popupwindow 对象
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindow = null;
	/**
	 * 设置科室/筛选科室 的title
	 */
	private CommentTitleLayout titleLL;
	/**
	 * 选中的科室名称
	 */
	private String selectedName;
	/**
	 * 选中的科室id
	 */
	private int selectedId = -1;
	/**
	 * 进入界面时默认选中一级菜单位置
	 */
	private int parentPosition = 0;
	/**
	 * 进入界面时默认选中二级菜单位置
	 */
	private int subPosition = 0;
	/**
	 * 选择于哪里筛选科室/设置科室
	 */
	private int choseDepType;
	/**
	 * 用handler延迟执行showPopMenu弹出菜单
	 */
	private Handler mHandler = new ActivityMenuHandler(this);
	
	// ------------------------------------override---------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_department_main_layout);
		
		//取出启动该activity 时传过来的类型,筛选还是设置科室
		Intent intent = getIntent();
		// -1 when the extra is absent; only 1 (set) and 2 (filter) make initData fill menuItems
		// and showPopMenu create a window.
		choseDepType = intent.getIntExtra(CHOSE_DEPARTMENT_TYPE, -1);
		// -1 is the no-selection id used across this package.
		selectedId = intent.getIntExtra(CHOSE_DEPARTMENT_ID, -1);
		
		// The name must be resolved before initData, because setDepartmentPosition compares child
		// names against selectedName while the menu is built.
		if(selectedId != -1)
			selectedName = DepartmentNames.getDepartmentName(selectedId);
		else
			selectedName = "";
		// Runs before showPopMenu can be reached, because the window is anchored to the title view
		// found here.
		initUI();
		// 如果是从筛选科室跳过来的需要添加"全部"选项
		initData(choseDepType);
		
		// The pop-up is anchored to titleLL, which must be attached to the activity's window
		// before showAsDropDown can use it, so showing is posted with a 100 ms delay instead of
		// done inside onCreate.
		mHandler.sendEmptyMessageDelayed(MSG_SHOW_POPMENU, 100);
	}

	private void initUI() {
		
		titleLL = (CommentTitleLayout)findViewById(R.id.choose_department_title);
		// Sets the centre text of the title bar that the menu later drops down from.
		titleLL.getCenterText().setText(R.string.choose_department_hint);
		
	}

	/** 
	 * <p>语法说明：[methodName] initData [methodParams] int choseDepartmentType [end]</p>
	 * <p>语法功能：初始化菜单数据数据，从strings.xml配置文件中拿取配置数据，并设置到菜单中</p>
	 * <p>语法参数：[param_1] choseDepartmentType 选择科室的类型</p>
	 * <p>语法返回：[void] 无</p> 
	 */
	private void initData(int choseDepartmentType) {
		
		Resources rs = getResources();
		
        
        // The resource group titles; in set mode their count drives the loop below, with one case
        // per index.
        String[] groups = rs.getStringArray(R.array.choose_department_groups);
        // Filter mode puts an "all" title first, so each resource title moves one position right;
        // e.g. with 17 resource titles the menu has 18, indices 0 to 17, matching cases 0 to 17 of
        // the filter branch.
        if(choseDepartmentType == TYPE_CHOSE_DEPARTMENT_FILTE)
        {
        	String[] temp = new String[groups.length + 1];
        	temp[0] = getResources().getString(R.string.choose_department_all);
        	
        	// Copies groups[i-1] into temp[i], which leaves index 0 for the "all" title set just
        	// above.
        	for(int i = 1;i<temp.length;i++)
        	{
        		temp[i] = groups[i-1];
        	}
        	groups = temp;
        }
        
        
        // Read in both modes but used only by the filter branch, as the children of index 0, the
        // "all" entry.
        String[] children_internal = rs.getStringArray(R.array.choose_department_children_internal);
        
        String[] children_surgical = rs.getStringArray(R.array.choose_department_children_surgical);
        
        String[] children_women_obstetric = rs.getStringArray(R.array.choose_department_children_women_obstetric);
        
        String[] children_childrens_department = rs.getStringArray(R.array.choose_department_children_childrens_department);
               
        String[] children_imaging_department = rs.getStringArray(R.array.choose_department_children_imaging_department);
        
        String[] children_ultrasound_department = rs.getStringArray(R.array.choose_department_children_ultrasound_department);
        
        String[] children_endoscopy_department = rs.getStringArray(R.array.choose_department_children_endoscopy_department);
        
        String[] children_laboratory_department = rs.getStringArray(R.array.choose_department_children_laboratory_department);
        
        String[] children_functional_department = rs.getStringArray(R.array.choose_department_children_functional_department);
        
        String[] children_anesthesia_department = rs.getStringArray(R.array.choose_department_children_anesthesia_department);
        
        String[] children_outpatient_department = rs.getStringArray(R.array.choose_department_children_outpatient_department);
        
        String[] children_rehabilitation_department = rs.getStringArray(R.array.choose_department_children_rehabilitation_department);
        
        String[] children_emergency_department = rs.getStringArray(R.array.choose_department_children_emergency_department);
        
        String[] children_pharmaceutical_department = rs.getStringArray(R.array.choose_department_children_pharmaceutical_department);
        
        String[] childer_England_department = rs.getStringArray(R.array.choose_department_children_England_department);
        
        String[] children_nurse_department = rs.getStringArray(R.array.choose_department_children_nurse_department);
        
        String[] children_administration_department = rs.getStringArray(R.array.choose_department_children_administration_department);
        
        String[] children_others_department = rs.getStringArray(R.array.choose_department_children_others_department);
      
        // A fresh list on each call; CascadingMenuView later keys each group's children by the
        // group's position in this list.
        menuItems = new ArrayList();
		// Set mode: resource title i gets the i-th child array in case order, starting with
		// children_surgical at index 0.
		if(choseDepartmentType == TYPE_CHOSE_DEPARTMENT_SET)
		{
			for(int i=0;i<groups.length;i++)
	        {	
	        	// One new list per group. The group's DepartmentItem holds it, and
	        	// CascadingMenuView later stores the same object in subItemsByParent.
	        	ArrayList subMenuItems = new ArrayList();
				switch(i)
				{
				case 0:
					for (int j = 0; j < children_surgical.length; j++) {
						
						// Children are made with isGroup false and a null child list; only the
						// group entries built below carry lists.
						subMenuItems.add(new DepartmentItem(false,
								children_surgical[j], null));
						
					}
					// Records group 0 and the child's index when the preselected name is among
					// these children; in this branch the recorded group index always equals the
					// case index.
					setDepartmentPosition(0, children_surgical);
					break;
				
				case 1:
					for (int j = 0; j < children_women_obstetric.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_women_obstetric[j], null));
						
					}
					setDepartmentPosition(1, children_women_obstetric);
					break;
						
				case 2:
					for (int j = 0; j < children_childrens_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_childrens_department[j], null));
						
					}
					setDepartmentPosition(2, children_childrens_department);
					break;
					
				case 3:
					for (int j = 0; j < children_imaging_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_imaging_department[j], null));
						
					}
					setDepartmentPosition(3, children_imaging_department);
					break;
					
				case 4:
					for (int j = 0; j < children_ultrasound_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_ultrasound_department[j], null));
						
					}
					setDepartmentPosition(4, children_ultrasound_department);
					break;
					
				case 5:
					for (int j = 0; j < children_endoscopy_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_endoscopy_department[j], null));
						
					}
					setDepartmentPosition(5, children_endoscopy_department);
					break;
					
				case 6:
					for (int j = 0; j < children_laboratory_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_laboratory_department[j], null));
						
					}
					setDepartmentPosition(6, children_laboratory_department);
					break;
					
				case 7:
					for (int j = 0; j < children_functional_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_functional_department[j], null));
						
					}
					setDepartmentPosition(7, children_functional_department);
					break;	
					
				case 8:
					for (int j = 0; j < children_anesthesia_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_anesthesia_department[j], null));
						
					}
					setDepartmentPosition(8, children_anesthesia_department);
					break;
					
				case 9:
					for (int j = 0; j < children_outpatient_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_outpatient_department[j], null));
						
					}
					setDepartmentPosition(9, children_outpatient_department);
					break;
					
				case 10:
					for (int j = 0; j < children_rehabilitation_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_rehabilitation_department[j], null));
						
					}
					setDepartmentPosition(10, children_rehabilitation_department);
					break;
					
				case 11:
					for (int j = 0; j < children_emergency_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_emergency_department[j], null));
						
					}
					setDepartmentPosition(11, children_emergency_department);
					break;
					
				case 12:
					for (int j = 0; j < children_pharmaceutical_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_pharmaceutical_department[j], null));
						
					}
					setDepartmentPosition(12, children_pharmaceutical_department);
					break;
				case 13:
					for (int j = 0; j < childer_England_department.length; j++) {
						subMenuItems.add(new DepartmentItem(false,
								childer_England_department[j], null));
					}
					// Same pattern as the other cases; this array fills index 13 here and index 14
					// in the filter branch, one later because of the "all" entry.
					setDepartmentPosition(13, childer_England_department);
					break;
				case 14:
					for (int j = 0; j < children_nurse_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_nurse_department[j], null));
						
					}
					setDepartmentPosition(14, children_nurse_department);
					break;
					
				case 15:
					for (int j = 0; j < children_administration_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_administration_department[j], null));
						
					}
					setDepartmentPosition(15, children_administration_department);
					break;	
					
				case 16:
					for (int j = 0; j < children_others_department.length; j++) {
						
						subMenuItems.add(new DepartmentItem(false,
								children_others_department[j], null));
						
					}
					setDepartmentPosition(16, children_others_department);
					break;	
				// Group indices past the last case still get a group entry below, with an empty
				// child list.
				default:
					break;
						
				}				
				// Added after its children are built, so the group's position in menuItems equals
				// i, the position CascadingMenuView keys on.
				menuItems.add(new DepartmentItem(true, groups[i],subMenuItems));
	        }
		}
		else
		{
			
			// Tests the field, not the parameter; onCreate passes the field, so both agree there.
			// Any other type leaves menuItems empty.
			if(choseDepType == TYPE_CHOSE_DEPARTMENT_FILTE)
			{
				for(int i=0;i<groups.length;i++)
		        {					
					ArrayList subMenuItems = new ArrayList();
					switch(i)
					{
					case 0:
						// Index 0 is the "all" entry, which lists the children_internal array.
						for (int j = 0; j < children_internal.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_internal[j], null));
							
						}
						// Positions recorded in filter mode are never read for display:
						// showPopMenu uses the two-argument window constructor for type 2, which
						// takes no positions.
						setDepartmentPosition(0, children_internal);
						break;
					
					case 1:
						
						for (int j = 0; j < children_surgical.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_surgical[j], null));
							
						}
						// From case 1 on, the recorded index is the case index minus one, the
						// title's place in the resource array before the "all" entry was added;
						// e.g. case 2 records 1.
						setDepartmentPosition(0, children_surgical);
						break;
							
					case 2:
						for (int j = 0; j < children_women_obstetric.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_women_obstetric[j], null));
							
						}
						setDepartmentPosition(1, children_women_obstetric);
						break;
						
					case 3:
						for (int j = 0; j < children_childrens_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_childrens_department[j], null));
							
						}
						setDepartmentPosition(2, children_childrens_department);
						break;
						
					case 4:
						for (int j = 0; j < children_imaging_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_imaging_department[j], null));
							
						}
						setDepartmentPosition(3, children_imaging_department);
						break;
						
					case 5:
						for (int j = 0; j < children_ultrasound_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_ultrasound_department[j], null));
							
						}
						setDepartmentPosition(4, children_ultrasound_department);
						break;
						
					case 6:
						for (int j = 0; j < children_endoscopy_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_endoscopy_department[j], null));
							
						}
						setDepartmentPosition(5, children_endoscopy_department);
						break;
						
					case 7:
						for (int j = 0; j < children_laboratory_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_laboratory_department[j], null));
							
						}
						setDepartmentPosition(6, children_laboratory_department);
						break;
						
					case 8:
						for (int j = 0; j < children_functional_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_functional_department[j], null));
							
						}
						setDepartmentPosition(7, children_functional_department);
						break;	
						
					case 9:
						for (int j = 0; j < children_anesthesia_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_anesthesia_department[j], null));
							
						}
						setDepartmentPosition(8, children_anesthesia_department);
						break;
						
					case 10:
						for (int j = 0; j < children_outpatient_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_outpatient_department[j], null));
							
						}
						setDepartmentPosition(9, children_outpatient_department);
						break;
						
					case 11:
						for (int j = 0; j < children_rehabilitation_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_rehabilitation_department[j], null));
							
						}
						setDepartmentPosition(10, children_rehabilitation_department);
						break;
						
					case 12:
						for (int j = 0; j < children_emergency_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_emergency_department[j], null));
							
						}
						setDepartmentPosition(11, children_emergency_department);
						break;
						
					case 13:
						for (int j = 0; j < children_pharmaceutical_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_pharmaceutical_department[j], null));
							
						}
						setDepartmentPosition(12, children_pharmaceutical_department);
						break;
				
					case 14:
						// childer_England_department appears at index 14 here against 13 in set
						// mode, following the one-place shift from the "all" entry.
						for(int j =0;j<childer_England_department.length;j++)
						{
							subMenuItems.add(new DepartmentItem(false, childer_England_department[j], null));
						}
						setDepartmentPosition(13,childer_England_department);
						break;
										
					case 15:
						for (int j = 0; j < children_nurse_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_nurse_department[j], null));
							
						}
						setDepartmentPosition(14, children_nurse_department);
						break;
						
					case 16:
						for (int j = 0; j < children_administration_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_administration_department[j], null));
							
						}
						setDepartmentPosition(15, children_administration_department);
						break;	
						
					case 17:
						for (int j = 0; j < children_others_department.length; j++) {
							
							subMenuItems.add(new DepartmentItem(false,
									children_others_department[j], null));
							
						}
						setDepartmentPosition(16, children_others_department);
						break;	
					default:
						break;
							
					}
					// Each group, including the "all" entry at index 0, is added in index order,
					// so menu positions line up with the case numbers.
					menuItems.add(new DepartmentItem(true, groups[i],subMenuItems));
		        }
				
			}
			
		}
	}
	
	/**
	 * Scans every child and does not stop at a match, so a name that appears twice leaves the
	 * later index. Across the calls in initData, the last matching group wins. If nothing matches,
	 * the fields keep their defaults of 0 and 0. e.g. a match at children[2] in a call with
	 * parentPosition 5 sets parentPosition 5 and subPosition 2.
	 */
	private void setDepartmentPosition(int parentPosition,String[] children)
	{
		for(int i=0;i<children.length;i++)
		{
			// equals is called on the array element, so a null selectedName never matches any
			// child.
			if(children[i].equals(selectedName))
			{
				this.parentPosition = parentPosition;
				subPosition = i;
			}
		}
	}
	
	/**
	 * Toggles the menu: the first call creates the window, a call while it is showing dismisses
	 * it, and any other call shows the existing window again.
	 */
	final void showPopMenu() 
    {
		if (cascadingMenuPopWindow == null) //为空即为第一次弹出
		{
			// 1 and 2 are the values of TYPE_CHOSE_DEPARTMENT_SET and TYPE_CHOSE_DEPARTMENT_FILTE;
			// only set mode passes the positions and id that initData and onCreate prepared.
			if(choseDepType == 1)
			{
			cascadingMenuPopWindow = new CascadingMenuPopWindow(
					ChooseDepartmentActivity.this,menuItems,parentPosition,subPosition,selectedId);
			}
			else if(choseDepType == 2)
			{
				cascadingMenuPopWindow = new CascadingMenuPopWindow(
						ChooseDepartmentActivity.this,menuItems);
			}
			
			// Installed once, with the window; the same listener serves every later showing.
			cascadingMenuPopWindow
					.setSelectionListener(new DepartmentPickListener(
							ChooseDepartmentActivity.this));
		} else if (cascadingMenuPopWindow != null
				&& cascadingMenuPopWindow.isShowing()) {
			// 菜单已在显示时再次调用则关闭菜单
			cascadingMenuPopWindow.dismiss();
			
			// The return keeps the method from reaching showAsDropDown below, which would reopen
			// the window just closed.
			return;// 该方法return后，不会再去弹出下面的pop窗口
		}

		// Reached on the first call and whenever the window exists but is hidden; x and y offsets
		// of 0 place it directly below the title bar.
		cascadingMenuPopWindow.showAsDropDown(titleLL, 0, 0);

	}

}
