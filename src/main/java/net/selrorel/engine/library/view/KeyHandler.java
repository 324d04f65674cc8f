/*
 * Watches the SceneView's EditText: on Enter it passes the editor's text to submitText and hides
 * the soft keyboard. Other keys return false, so normal editing goes on.
 */
package net.selrorel.engine.library.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyHandler implements View.OnKeyListener
{
	final SceneView view;
	KeyHandler(SceneView v) { view = v;	}
	
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		
		if(keyCode == KeyEvent.KEYCODE_ENTER)
		{			
			// view.editor is set by bindEditor, which also installs this handler.
			view.submitText(view.editor.getText().toString());
			
		    InputMethodManager imm = 
		    		(InputMethodManager)view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.editor.getApplicationWindowToken(), 0);
		    
		    handled = true;
		}
		return handled;
	}	
}
