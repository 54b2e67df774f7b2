/*
 * Formats a card-number field while the user edits it, grouping the digits 6-8-rest with single
 * spaces. For example, 18 digits 123456789012345678 become "123456 78901234 5678". onTextChanged
 * strips the spaces, puts them back at fixed offsets and writes the result into the same EditText.
 * lastLength keeps the previous length between callbacks, so the method can tell typing from
 * deleting.
 */
package com.garnevel.houseloan.agent.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardTextWatcher implements TextWatcher {
    EditText editText;

    int lastLength=0;
    boolean deleting=false;
    public BankCardTextWatcher(EditText editText){
        this.editText=editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text=s.toString();
        StringBuffer stringBuffer=new StringBuffer(text);
        // setText below calls this method again, but lastLength already equals the new length, so
        // that nested call stops here.
        if(stringBuffer.length()==lastLength){
            return;
        }
        if(stringBuffer.length()<lastLength){
            deleting=true;
        }else{
            deleting=false;
        }
        // Only single-character typing takes this branch. A paste (count > 1) is formatted only by
        // the 18-character check at the end.
        if(!deleting&&count<=1){
            text=text.replace(" ","");
            stringBuffer=new StringBuffer(text);
            if(stringBuffer.length()>=7){
                stringBuffer.insert(6, " ");
            }
            // Offset 15 lies after 6 digits, a space and 8 more digits. With exactly 14 digits
            // this appends a trailing space, so the cursor lands after it.
            if(stringBuffer.length()>=15){
                stringBuffer.insert(15, " ");
            }
            int selectionEnd=editText.getSelectionStart();//原始光标点
            // A cursor one past the old end means a character was typed at the end, so the cursor
            // also skips the new space. For example, going from 6 to 7 digits moves it from 7 to
            // 8.
            if((selectionEnd-lastLength)==1){
                selectionEnd++;
            }
            lastLength=stringBuffer.length();
            editText.setText(stringBuffer.toString());//设置文本
            if(selectionEnd>editText.getText().toString().length()){
                selectionEnd=editText.getText().toString().length();
            }
            editText.setSelection(selectionEnd);//设置光标点
        }
        if(deleting){

            String digits=text.replace(" ","");//首先过滤空格
            stringBuffer=new StringBuffer(digits);//新建buffer
            if(stringBuffer.length()>=7){//长度大于等于7时插入第一个空格
                stringBuffer.insert(6, " ");
            }
            if(stringBuffer.length()>=15){
                stringBuffer.insert(15, " ");
            }
            // Drops the trailing space that 14 digits leave at length 16, so backspacing does not
            // stop on a bare separator.
            if(stringBuffer.length()==7||stringBuffer.length()==16){
                stringBuffer.deleteCharAt(stringBuffer.length()-1);
            }
            int selectionEnd=editText.getSelectionStart();
            lastLength=stringBuffer.length();
            editText.setText(stringBuffer.toString());
            if(selectionEnd>editText.getText().toString().length()){
                selectionEnd=editText.getText().toString().length();
            }
            editText.setSelection(selectionEnd);//设置光标点
        }
        // Formats 18 characters that hold no space, such as a pasted number, and puts the cursor
        // at the end.
        if(s.length()==18&&!(stringBuffer.toString().contains(" "))){//18位且没有空格时补上空格
            stringBuffer.insert(6," ");
            stringBuffer.insert(15," ");
            setTextAndCursorToEnd(stringBuffer);
        }
        lastLength=stringBuffer.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    private void setTextAndCursorToEnd(StringBuffer stringBuffer) {
        editText.setText(stringBuffer.toString());
        editText.setSelection(stringBuffer.length());
    }
}
