package jp.co.ralberix.dragon;

//購入ウィンドウ
public class BuyWin extends WinCtrl {
}
